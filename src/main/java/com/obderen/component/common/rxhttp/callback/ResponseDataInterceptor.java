/*
 * Hooks ResponseDataObserver drives: the raw response first, then one item, a list or a failure,
 * which the callback claims by returning true.
 */
package com.obderen.component.common.rxhttp.callback;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResponseDataInterceptor<T> {

    void onResponseAccept(Response<ResponseBody> response);

    void onSuccess(T t);

    void onSuccess(ArrayList<T> data);

    boolean onFail(int code, String msg);

    void onComplete();

}
