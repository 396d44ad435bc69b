/*
 * Builds a POST either as form fields or as a JSON body, chosen once by the constructor flag. Both
 * branches call generateRequestParams, so the timestamp, the nonce and the optional signature are
 * sent in either format.
 */
package com.obderen.component.common.rxhttp.request;

import com.google.gson.Gson;
import com.obderen.component.common.rxhttp.api.PostService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * post请求 application/x-www-form-urlencoded 或 application/json
 *
 */
public class RequestPostBody extends RequestRetrofitBody<RequestPostBody> {

    boolean isFormBody;

    /**
     * Post
     *
     * @param apiUrl     api url
     * @param isFormBody true：x-www-form-urlencoded，
     *                   false：application/json
     */
    public RequestPostBody(String apiUrl, boolean isFormBody) {
        super(apiUrl, "POST");
        this.isFormBody = isFormBody;
    }

    @Override
    public Observable<Response<ResponseBody>> createObservable() {
        PostService service = createService(PostService.class);
        Observable<Response<ResponseBody>> observable;
        // The flag is read each time createObservable runs, but it is only set in the constructor.
        if (isFormBody) {
            Map<String, String> allParams = super.generateRequestParams();
            observable = service.post(apiUrl, allParams);
        } else {
            // The whole parameter map becomes one flat JSON object of string values. For example,
            // a=1 plus the added fields becomes an object with "a":"1", "timestamp" and "nonce"
            // entries.
            String gsonString = new Gson().toJson(generateRequestParams());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gsonString);
            observable = service.post(apiUrl, requestBody);
        }
        return observable;
    }

}
