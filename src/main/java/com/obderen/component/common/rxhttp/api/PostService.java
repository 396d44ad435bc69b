/*
 * Retrofit POST calls to a URL the caller supplies, in three shapes: a prebuilt RequestBody, or
 * form-encoded fields with or without extra headers. The variants that return Response keep status
 * and headers; the header variant returns the body alone.
 */
package com.obderen.component.common.rxhttp.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostService {

    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @Body RequestBody body);

    /**
     * 与普通表单提交相同,只是由客户端将各字段的键值对数据编码进行了处理
     * post请求参数为表单样式提交
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> header, @FieldMap Map<String, String> param);

    /**
     * post请求参数为表单样式提交，返回完整响应
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, String> param);
}
