/*
 * Retrofit multipart uploads: each MultipartBody.Part in the list becomes one part of a single
 * POST to the given URL. The plain variant returns the full Response; the variant with a header
 * map adds those headers and returns only the body.
 */
package com.obderen.component.common.rxhttp.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadService {

    /**
     * 文件上传
     */
    @Multipart
    @POST
    Observable<Response<ResponseBody>> uploadFiles(@Url String url, @Part List<MultipartBody.Part> files);

    /**
     * 文件上传
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @HeaderMap Map<String, String> header, @Part List<MultipartBody.Part> files);

}
