/*
 * Retrofit GET calls on a URL the caller supplies. The first returns only the body; the second
 * adds query parameters and keeps status and headers.
 */
package com.obderen.component.common.rxhttp.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GetService {

    @GET
    Observable<ResponseBody> get(@Url String url);

    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> param);
}
