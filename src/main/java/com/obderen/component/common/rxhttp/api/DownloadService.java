/*
 * Retrofit download endpoint. @Streaming hands the body back unbuffered, so a large file can be
 * read as a stream.
 */
package com.obderen.component.common.rxhttp.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

}
