/*
 * Runs a GET download through a dedicated OkHttp client whose network interceptor wraps each
 * response body with the ForwardingCallback through ResponseBodyUtils. It then subscribes a
 * ForwardingObserver that receives the cache file and the same callback. downloadFile must store
 * the callback before createObservable runs, because the interceptor reads the field whenever a
 * response arrives. Unlike the base class, this chain is not moved to the main thread, so the
 * observer is called on an io thread.
 */
package com.obderen.component.common.rxhttp.request;

import android.content.Context;

import com.obderen.component.base.mvp.RxComposeView;
import com.obderen.component.common.rxhttp.api.DownloadService;
import com.obderen.component.common.rxhttp.api.RetryDelay;
import com.obderen.component.common.rxhttp.callback.ForwardingCallback;
import com.obderen.component.common.rxhttp.callback.ForwardingObserver;
import com.obderen.component.common.rxhttp.utils.ResponseBodyUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文件下载
 */
public class RequestDownloadBody extends RequestRetrofitBody<RequestDownloadBody> {

    /**
     * The interceptor reads this field when each response arrives, not when the client is built. A
     * later downloadFile call on the same object therefore redirects the already-built client to
     * the new callback.
     */
    private ForwardingCallback forwardingCallback;

    public RequestDownloadBody(String apiUrl) {
        super(apiUrl, "GET");
    }

    /**
     * 下载文件
     */
    public void downloadFile(final File cacheFile, ForwardingCallback forwardingCallback) {
        this.forwardingCallback = forwardingCallback;
        Observable<Response<ResponseBody>> responseObservable = createObservable();
        responseObservable = composeObservable(composeView, responseObservable);
        responseObservable.subscribe(createObserverCallback(cacheFile, forwardingCallback));
    }


    /**
     * 创建Observer回调实体
     */
    protected ForwardingObserver createObserverCallback(File cacheFile, ForwardingCallback forwardingCallback) {
        ForwardingObserver observer = new ForwardingObserver();
        observer.setBaseContext(client.getContext());
        observer.setRequestLoading(loadingView);                    // loadingView
        observer.setInProduction(client.isInProduction());          // inProduction
        observer.setCacheFile(cacheFile);                           // cacheFile
        observer.setForwardingCallback(forwardingCallback);         // ForwardingCallback
        return observer;
    }

    @Override
    protected Observable<Response<ResponseBody>> createObservable() {
        // createService caches the Retrofit from buildRetrofit below, so the interceptor client is
        // built once per request object.
        DownloadService downloadService = createService(DownloadService.class);
        return downloadService.downloadFile(apiUrl);
    }

    /**
     * Observable封装
     */
    @Override
    protected Observable<Response<ResponseBody>> composeObservable(RxComposeView composeView, Observable<Response<ResponseBody>> responseObservable) {
        //延迟请求
        if (delayMills > 0) {
            responseObservable = responseObservable.delaySubscription(delayMills, TimeUnit.MILLISECONDS);
        }
        //重试机制
        if (retryCount > 0 && retryDelay > 0) {
            // Retry needs both values to be positive. Because delaySubscription sits upstream of
            // retryWhen, every retry resubscription waits delayMills again.
            responseObservable = responseObservable.retryWhen(new RetryDelay(retryCount, retryDelay));
        }
        responseObservable = responseObservable.subscribeOn(Schedulers.io());
        // A view that returns a null transformer is left unbound. Otherwise the lifecycle
        // transformer wraps the whole chain, including subscribeOn.
        if (composeView != null && composeView.bindComposeDestroyEvent() != null) {
            responseObservable = responseObservable.compose(composeView.bindComposeDestroyEvent());
        }
        return responseObservable;
    }

    @Override
    protected Retrofit buildRetrofit() {
        Context context = client.getContext();
        // Timeouts are 30 seconds each for connect, read and write. The builder is then finished
        // by client.createHttpClient.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // 添加网络拦截器，将响应体包装后交给forwardingCallback
        httpClientBuilder.networkInterceptors().add(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            final ResponseBody body = response.body();
            // A network response without a body is passed through as is. Only responses that have
            // a body get the wrapping body.
            if (body == null) {
                return response;
            }
            return response.newBuilder()
                    .body(ResponseBodyUtils.create(body, forwardingCallback))
                    .build();
        });
        OkHttpClient httpClient = client.createHttpClient(context, httpClientBuilder);
        return client.createRetrofit(httpClient);
    }

}
