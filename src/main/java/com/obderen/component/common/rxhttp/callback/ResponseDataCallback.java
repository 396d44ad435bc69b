/*
 * Adapter for single-item results. Subclasses implement onSuccess(T), list results and the other
 * hooks are ignored, and onFail returns false, which leaves the toast to the observer.
 */
package com.obderen.component.common.rxhttp.callback;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class ResponseDataCallback<T> implements ResponseDataInterceptor<T> {

    @Override
    public boolean onFail(int code, String msg) {
        return false;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResponseAccept(Response<ResponseBody> response) {

    }

    @Override
    public void onSuccess(ArrayList<T> data) {

    }

}
