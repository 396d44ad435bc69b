/*
 * Issues a GET through GetService with apiUrl and the map from generateRequestParams, which first
 * adds a timestamp, a nonce and, when signing is enabled, a signature.
 */
package com.obderen.component.common.rxhttp.request;

import com.obderen.component.common.rxhttp.api.GetService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RequestGetBody extends RequestRetrofitBody<RequestGetBody> {

    public RequestGetBody(String apiUrl) {
        super(apiUrl, "GET");
    }

    @Override
    public Observable<Response<ResponseBody>> createObservable() {
        GetService service = createService(GetService.class);
        Map<String, String> allParams = super.generateRequestParams();
        return service.get(apiUrl, allParams);
    }

}
