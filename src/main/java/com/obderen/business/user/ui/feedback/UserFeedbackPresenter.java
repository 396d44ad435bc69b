/*
 * Sends the feedback page's two requests. uploadImage posts the picked file as the multipart field
 * "image" and hands the returned file URL to the view; feedback posts the form fields. Only
 * onSuccess is overridden, so failures go to ResponseDataCallback's own handling.
 */
package com.obderen.business.user.ui.feedback;

import com.obderen.business.user.ui.profile.UploadFileData;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.io.File;

public class UserFeedbackPresenter extends BasePresenter<UserFeedbackView> {

    public void uploadImage(String path) {
        RxHttp.upload("api/v1/global/upload/image")
                .setLoadingView(getContext(), "图片上传中...")
                .addFile("image", new File(path))
                .compose(getComposeView())
                .execute(UploadFileData.class, new ResponseDataCallback<UploadFileData>() {
                    @Override
                    public void onSuccess(UploadFileData data) {
                        // The view is checked because the response can arrive after the page has
                        // gone; the URL, not the local path, is what feedback later sends.
                        if (getView() != null) getView().showImageUploaded(data.getFileUrl());
                    }
                });
    }

    /**
     * 联系方式和图片选填，空的不发送
     */
    public void feedback(String content, String mobile, String image) {
        RxHttp.post("api/v1/global/feedback")
                .setLoadingView(getContext(), "提交中...")
                .addParams("content", content)
                .addParamsNullable("mobile", mobile)
                .addParamsNullable("image", image)
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (getView() != null) getView().showFeedback();
                    }
                });
    }
}
