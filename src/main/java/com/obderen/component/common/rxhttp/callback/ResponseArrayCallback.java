/*
 * Base for list results. Subclasses supply onSuccess(ArrayList<T>), the other hooks are no-ops,
 * and onFail returns false so the observer still shows its toast.
 */
package com.obderen.component.common.rxhttp.callback;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class ResponseArrayCallback<T> implements ResponseDataInterceptor<T> {

    @Override
    public void onSuccess(T data) {
        // Only a null item is forwarded, as an empty list; a non-null item is not passed on.
        if (data == null) {
            onSuccess(new ArrayList<T>());
        }
    }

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

}
