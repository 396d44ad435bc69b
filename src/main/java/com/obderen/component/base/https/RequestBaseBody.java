/*
 * Base for fluent HTTP request descriptions: each setter records one setting in a protected field
 * and returns this cast to the Body subtype, so a chain keeps the subclass type. Fields hold the
 * URL and method, loading view, encode and decode switches, timeouts, retry policy, subscription
 * delay, version, headers and parameters for subclasses to read. Header and parameter maps keep
 * one value per key, so a repeated key overwrites.
 */
package com.obderen.component.base.https;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

/**
 * Body is meant to be the concrete subclass itself, as in Foo extends RequestBaseBody<Foo>, which
 * is what makes the setters' unchecked casts return Foo.
 */
public abstract class RequestBaseBody<Body extends RequestBaseBody> {

    protected boolean encoderEnabled = true;
    protected boolean decoderEnabled;
    protected int retryCount;
    protected String apiVersion;
    /**
     * Kept until retryWhen receives a positive delay; retryCount likewise starts at 0.
     */
    protected int retryDelay = 3000;
    protected long delayMills;
    protected RequestLoading loadingView;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected ArrayMap<String, String> mHeaders = new ArrayMap<>();
    protected ArrayMap<String, String> mParams = new ArrayMap<>();
    protected String apiUrl;
    protected String method;

    protected RequestBaseBody(String apiUrl, String method) {
        this.apiUrl = apiUrl;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public Body setLoadingView(RequestLoading loadingView) {
        this.loadingView = loadingView;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body setEncoderEnabled(boolean encoderEnabled) {
        this.encoderEnabled = encoderEnabled;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body setDecoderEnabled(boolean decoderEnabled) {
        this.decoderEnabled = decoderEnabled;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body delaySubscription(long delayMills) {
        this.delayMills = delayMills;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body retryWhen(int retryCount, int retryDelay) {
        if (retryCount > 0) {
            this.retryCount = retryCount;
        }
        if (retryDelay > 0) {
            this.retryDelay = retryDelay;
        }
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body setVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body addHeaders(String headerKey, String headerValue) {
        mHeaders.put(headerKey, headerValue);
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body addParams(String paramsKey, String paramsValue) {
        mParams.put(paramsKey, paramsValue);
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body addAllParams(Map<String, String> params) {
        mParams.putAll(params);
        return (Body) this;
    }

    @SuppressWarnings("unchecked")
    public Body addParamsNullable(String paramsKey, String paramsValue) {
        // TextUtils.isEmpty is true for null and for an empty string, so either leaves any earlier
        // value for that key in place.
        if (!TextUtils.isEmpty(paramsValue)) {
            mParams.put(paramsKey, paramsValue);
        }
        return (Body) this;
    }

    protected String extractApiUrl(String url) {
        if (url == null) return "NULL";
        int index = url.indexOf("/");
        return index >= 0 ? url.substring(index) : url;
    }
}
