/*
 * Issues the two sign requests. fetchSignData gets the screen data and passes it to
 * showUserSignData, and signIn posts a sign-in and passes the result to onSignIn. Both success
 * callbacks reach the view only while one is attached.
 */
package com.obderen.business.user.ui.task;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class UserSignPresenter extends BasePresenter<UserSignView> {

    private UserSignData mUserSignData;

    public UserSignPresenter() {
    }

    public void fetchSignData() {
        RxHttp.get("api/v1/task/sign")
                .compose(getComposeView())
                .execute(UserSignData.class, new ResponseDataCallback<UserSignData>() {
                    @Override
                    public void onSuccess(UserSignData data) {
                        if (getView() != null) {
                            mUserSignData = data;
                            getView().showUserSignData(data);
                        }
                    }

					// Fetch failures delegate to showRequestFail with type 0 and return its
					// result.
					@Override
					public boolean onFail(int code, String msg) {
                    	return showRequestFail(0, code, msg);
					}
				});
    }

    public void signIn() {
        RxHttp.post("api/v1/user/add/sign")
                .compose(getComposeView())
                .execute(UserSignInData.class, new ResponseDataCallback<UserSignInData>() {
                    @Override
                    public void onSuccess(UserSignInData data) {
                        if (getView() != null) {
                            getView().onSignIn(data);
                        }
                    }
                });
    }
}
