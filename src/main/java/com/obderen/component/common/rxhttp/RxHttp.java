/*
 * Holds the process-wide OkHttp and Retrofit setup for the app's API calls. init stores the
 * context, base URL and production flag. It then builds an OkHttp client with
 * HttpRequestInterceptor and a Retrofit instance with Gson conversion and RxJava2 call adaptation.
 * Later init calls are ignored once both objects exist. The default base URL is the saved
 * preference when present, otherwise the release constant, and setBaseUrl rebuilds Retrofit when
 * the URL changes. Static factories start request builders, and getCommonParams supplies shared
 * parameters that include the current user id.
 */
package com.obderen.component.common.rxhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.rxhttp.Interceptor.HttpRequestInterceptor;
import com.obderen.component.common.rxhttp.request.RequestDownloadBody;
import com.obderen.component.common.rxhttp.request.RequestGetBody;
import com.obderen.component.common.rxhttp.request.RequestPostBody;
import com.obderen.component.common.rxhttp.request.RequestUploadBody;
import com.obderen.component.common.utils.DigestUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxHttp {

    /**
     * Preference key under which putRealUrl stores the base URL that getRealUrl reads during init.
     */
    private static final String HTTP_BASE_URL = "domain_strategy_real_urltrue";
    private static final String RELEASE_BASE_URL = "https://api.novel.example";

    private static volatile RxHttp sInstance;
    private Context mContext;
    private String mBaseUrl;
    //允许调用方自定义
    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;
    private ArrayMap<String, String> mCommonParams = new ArrayMap<>();

    private boolean inProduction;

    /**
     * Set once in the constructor from DigestUtils.randomNumber, so getSalt returns the same value
     * for the life of the singleton.
     */
    private final String salt;

    private RxHttp() {
        this.salt = DigestUtils.randomNumber();
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static RxHttp getInstance() {
        if (sInstance == null) {
            synchronized (RxHttp.class) {
                if (sInstance == null) {
                    sInstance = new RxHttp();
                }
            }
        }

        return sInstance;
    }

    public void init(Context context, boolean isProduction) {
        init(context, getRealUrl(), isProduction, null);
    }

    public void init(Context context, String baseUrl, boolean isProduction, OkHttpClient.Builder httpBuilder) {
        // After both the client and Retrofit exist, later calls keep the first context, URL and
        // flag. inProduction must be assigned before createHttpClient, which passes it to the
        // interceptor.
        if (mHttpClient == null || mRetrofit == null) {
            mContext = context;
            mBaseUrl = baseUrl;
            inProduction = isProduction;

            mHttpClient = createHttpClient(mContext, httpBuilder);
            mRetrofit = createRetrofit(mBaseUrl, mHttpClient);
        }
    }

    public boolean isInProduction() {
        return inProduction;
    }

    public static RequestGetBody get(String tag) {
        return new RequestGetBody(tag);
    }

    public static RequestPostBody post(String tag) {
        return new RequestPostBody(tag, false);
    }

    public static RequestPostBody postForm(String tag, String domainUrl) {
        return new RequestPostBody(domainUrl, true);
    }

    public static RequestUploadBody upload(String tag) {
        return new RequestUploadBody(tag);
    }

    public static RequestDownloadBody download(String tag) {
        return new RequestDownloadBody(tag);
    }

    public Context getContext() {
        return mContext;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public RxHttp setBaseUrl(String baseUrl) {
        // Only a different URL triggers a rebuild, and Retrofit.newBuilder keeps the client and
        // factories. Before init only the field changes, and init then overwrites it with its own
        // argument.
        if (!TextUtils.equals(baseUrl, this.mBaseUrl)) {
            this.mBaseUrl = baseUrl;

            if (mRetrofit != null) {
                mRetrofit = mRetrofit.newBuilder().baseUrl(mBaseUrl).build();
            }
        }

        return this;
    }

    public static String getSalt() {
        return getInstance().salt;
    }

    public <T> T create(final Class<T> service) {
        // Requires init first, because mRetrofit stays null until then.
        return mRetrofit.create(service);
    }

    public OkHttpClient createHttpClient(Context context, OkHttpClient.Builder httpBuilder) {
        // A builder supplied by the caller keeps its own timeouts; the default builder uses 10
        // seconds each for connect, read and write. Both cases get the interceptor and a pool of
        // up to 10 idle connections kept for one minute.
        if (httpBuilder == null) {
            httpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);
        }

        // 定义缓存目录、缓存容量
        File cacheDirectory = new File(context.getCacheDir(), "HttpCache");
        Cache cache = new Cache(cacheDirectory, 100 * 1024 * 1024);

        // 增加日志拦截器
        httpBuilder.addInterceptor(new HttpRequestInterceptor(inProduction))
                .connectionPool(new ConnectionPool(10, 1, TimeUnit.MINUTES));

        return httpBuilder.build();
    }

    public Retrofit createRetrofit(final OkHttpClient client) {
        return createRetrofit(getBaseUrl(), client);
    }

    public Retrofit createRetrofit(String baseUrl, final OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public ArrayMap<String, String> getCommonParams() {
        // Returns the same map on every call. userId is written only when the current id is
        // non-empty, so an empty id leaves any earlier entry in place.
        String userId = UserConfigManager.getInstance().getUserId();

        if(!TextUtils.isEmpty(userId)) {
            mCommonParams.put("userId", userId);
        }

        return mCommonParams;
    }

    public void putRealUrl(String realUrl) {
        PreferencesUtils.putString(HTTP_BASE_URL, realUrl);
    }

    private String getRealUrl() {
        // For example, with nothing saved the release URL is used. After putRealUrl, the next
        // two-argument init uses the saved value.
        String baseUrl = PreferencesUtils.getString(HTTP_BASE_URL);

        if(TextUtils.isEmpty(baseUrl)) {
            baseUrl = RELEASE_BASE_URL;
        }

        return baseUrl;
    }
}
