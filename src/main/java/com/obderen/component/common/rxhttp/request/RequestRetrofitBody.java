/*
 * Shared base for the request builders. Subclasses supply createObservable, and execute runs it
 * through composeObservable (delay, retry, threads, lifecycle binding) before subscribing a
 * ResponseDataObserver set up from the RxHttp singleton. createService builds the Retrofit lazily,
 * once per request object, through buildRetrofit, which returns the singleton's Retrofit unless a
 * subclass supplies its own client. generateRequestParams writes the timestamp, nonce and
 * signature into the inherited parameter map, and subclasses call it while building the request.
 */
package com.obderen.component.common.rxhttp.request;

import android.content.Context;

import com.obderen.component.base.https.RequestBaseBody;
import com.obderen.component.base.mvp.RxComposeView;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.api.RetryDelay;
import com.obderen.component.common.rxhttp.callback.ResponseDataInterceptor;
import com.obderen.component.common.rxhttp.callback.ResponseDataObserver;
import com.obderen.component.common.rxhttp.utils.RequestParamsUtils;
import com.obderen.component.common.rxhttp.utils.RequestSignUtils;
import com.obderen.component.common.rxhttp.widget.RequestLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class RequestRetrofitBody<Body extends RequestBaseBody> extends RequestBaseBody<Body> {

    protected RxHttp client;
    protected RxComposeView composeView;
    /**
     * Null until the first createService call, then reused for every service this request object
     * creates.
     */
    protected Retrofit retrofit;

    protected RequestRetrofitBody(String apiUrl, String method) {
        super(apiUrl, method);
        client = RxHttp.getInstance();
    }

    public Body setLoadingView(Context context, String loadText) {
        // The dialog is stored in the inherited loadingView and is only read when execute builds
        // the observer, so this must be called before execute.
        loadingView = RequestLoadingDialog.create(context, loadText);
        // This unchecked cast holds because each shown subclass passes itself as Body.
        return (Body) this;
    }

    /**
     * 添加参数
     */
    public Body addParams(Object object) {
        // The object is turned into string parameters by RequestParamsUtils and merged into the
        // inherited map. Keys that already exist are handled by addAllParams.
        return super.addAllParams(RequestParamsUtils.generateParams(object, true));
    }

    /**
     * 绑定Activity或者Fragment，以便在事件结束时，取消请求
     */
    public Body compose(RxComposeView composeView) {
        this.composeView = composeView;
        return (Body) this;
    }

    /**
     * 获取异步Service，设置请求参数，开始请求
     *
     * @param clazz   返回数据的实体类型
     * @param <T>     返回数据类型
     */
    public <T> void execute(Class<T> clazz, ResponseDataInterceptor<T> objectCallBack) {
        // Steps run in order: build, compose, subscribe. No network call starts until subscribe,
        // and a positive delayMills postpones it further.
        Observable<Response<ResponseBody>> responseObservable = createObservable();
        responseObservable = composeObservable(composeView, responseObservable);
        responseObservable.subscribe(createObserverCallback(clazz, objectCallBack));
    }

    protected abstract Observable<Response<ResponseBody>> createObservable();

    protected Retrofit buildRetrofit() {
        return client.getRetrofit();
    }

    /**
     * 创建Observer回调实体
     */
    protected <T> ResponseDataObserver<T> createObserverCallback(Class<T> clazz, ResponseDataInterceptor<T> objectCallBack) {
        ResponseDataObserver<T> observer = new ResponseDataObserver<>();
        observer.setBaseContext(client.getContext());
        observer.setInProduction(client.isInProduction());
        observer.setDataClass(clazz);
        observer.setDataCallback(objectCallBack);
        observer.setRequestLoading(loadingView);
        return observer;
    }

    /**
     * Service 创建
     */
    protected <T> T createService(Class<T> clazz) {
        if (retrofit == null) {
            retrofit = buildRetrofit();
        }
        return retrofit.create(clazz);
    }

    /**
     * Observable封装
     */
    protected Observable<Response<ResponseBody>> composeObservable(RxComposeView composeView, Observable<Response<ResponseBody>> responseObservable) {
        //延迟请求
        if (delayMills > 0) {
            responseObservable = responseObservable.delaySubscription(delayMills, TimeUnit.MILLISECONDS);
        }
        //重试机制
        if (retryCount > 0 && retryDelay > 0) {
            // Both values must be positive; for example, retryCount 3 with retryDelay 0 means no
            // retries. Because delaySubscription sits upstream, each retry waits delayMills again
            // before calling.
            responseObservable = responseObservable.retryWhen(new RetryDelay(retryCount, retryDelay));
        }
        responseObservable = responseObservable.subscribeOn(Schedulers.io());
        // observeOn after subscribeOn delivers the observer's callbacks on the Android main
        // thread, while the request itself runs on io.
        responseObservable = responseObservable.observeOn(AndroidSchedulers.mainThread());
        if (composeView != null && composeView.bindComposeDestroyEvent() != null) {
            responseObservable = responseObservable.compose(composeView.bindComposeDestroyEvent());
        }
        return responseObservable;
    }

    protected Map<String, String> generateRequestParams() {
        // The timestamp and nonce are written before the signature so that the signed map includes
        // them. The returned map is the live inherited map, so each call overwrites the previous
        // values in place.
        mParams.put("timestamp", RequestSignUtils.generateTimestamp()); //时间戳
        mParams.put("nonce", RxHttp.getSalt()); //随机串
        //签名
        if (encoderEnabled) {
            // Skipped when encoderEnabled is false, which leaves only the timestamp and nonce
            // added.
            mParams.put("signature", RequestSignUtils.generateSignature(method, mParams)); //签名字符串
        }
        return mParams;
    }

}
