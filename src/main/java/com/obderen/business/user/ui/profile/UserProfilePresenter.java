/*
 * Sends profile edits, avatar uploads and account binds to the server, and reports success back to
 * whichever UserProfileView started them. An avatar change takes two requests: uploadImage posts
 * the file and, on success, feeds the returned URL into editUserProfile, whose success is what the
 * view finally sees.
 */
package com.obderen.business.user.ui.profile;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.io.File;

public class UserProfilePresenter extends BasePresenter<UserProfileView> {
    public void editUserProfile(final int type, final String content, String avatar, String nickName, String signature,
                                String sexType, int birth, String address) {
        // type and content are not sent; they are only echoed to showUserProfileEdited so the
        // caller knows what changed. A birth of 0 or less becomes null, like the other unset
        // fields.
        RxHttp.post("api-mobile/user/updateUserInfo")
                .setLoadingView(getContext(), "资料更新中...")
                .addParamsNullable("avatar", avatar)
                .addParamsNullable("nickName", nickName)
                .addParamsNullable("signature", signature)
                .addParamsNullable("sexType", sexType)
                .addParamsNullable("birth", birth > 0 ? String.valueOf(birth) : null)
                .addParamsNullable("address", address)
                .compose(getComposeView())
                .execute(String.class, new ResponseDataCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The view may already be gone when the response arrives, hence the null
                        // check.
                        if (getView() != null) getView().showUserProfileEdited(type, content);
                    }
                });
    }

    public void uploadImage(final int type, String path) {
        RxHttp.upload("api/v1/global/upload/image")
                .setLoadingView(getContext(), "图片上传中...")
                .addFile("image", new File(path))
                .addParams("type", "4")
                .compose(getComposeView())
                .execute(UploadFileData.class, new ResponseDataCallback<UploadFileData>() {
                    @Override
                    public void onSuccess(UploadFileData data) {
                        // The URL is passed as both content and avatar, so the view can cache and
                        // show it; the other fields are left empty.
                        editUserProfile(type, data.getFileUrl(), data.getFileUrl(), "", "", "", 0, "");
                    }
                });
    }

    /**
     * No loading view here; the activity shows its own dialog, which showBindResult or
     * showBindError closes.
     */
    public void bind(String registerNo, String registerType) {
        RxHttp.post("api-mobile/user/bind")
                .addParams("registerNo", registerNo)
                .addParams("registerType", registerType)
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (getView() != null) getView().showBindResult();
                    }

                    @Override
                    public boolean onFail(int code, String message) {
                        if (getView() != null) getView().showBindError();
                        return false;
                    }
                });
    }
}
