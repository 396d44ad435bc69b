/*
 * Saves the chosen reading taste (0 boy, 1 girl as passed by GuideActivity) by sending it as the
 * sex parameter of a GET request with a loading view. It hands the taste back to the view only on
 * success and only if the view is still attached.
 */
package com.obderen.business.launch.ui.guide;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

/**
 * MVP Presenter
 */
public class GuidePresenter extends BasePresenter<GuideView> {
    public void changeReadTaste(String pageCode, int readTaste) {
        RxHttp.get("api/v1/user/choose/sex")
                .setLoadingView(getContext(), "更新阅读口味")
                .addParams("sex", String.valueOf(readTaste))
                .compose(getComposeView())
                .execute(String.class, new ResponseDataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null) {
                            getView().showUserReadTaste(readTaste);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String errorMsg) {
                        // Failures go to showRequestFail with request type 0.
                        return showRequestFail(0, errorCode, errorMsg);
                    }
                });

        // The click report fires right after the request is started, without waiting, so it is
        // logged even when saving fails.
        MobReport.createClick(pageCode, null).addParams("sex", String.valueOf(readTaste)).report();
    }
}
