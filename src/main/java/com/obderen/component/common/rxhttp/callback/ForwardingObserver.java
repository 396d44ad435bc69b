/*
 * Saves a download response into a file while driving a RequestLoading indicator and reporting to
 * a ForwardingCallback. Subscribing shows the indicator. onNext hides it, calls onStart and copies
 * the whole body into cacheFile; a stream error or a failed write reports onFail with code -1. The
 * cache file and callback are plain fields read during onNext, so they must be set before
 * subscribing. ProgressForwardingSink wraps a sink, counts the bytes that pass through it and
 * reports progress to the same callback interface.
 */
package com.obderen.component.common.rxhttp.callback;

import android.content.Context;

import com.obderen.component.base.https.RequestLoading;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

import retrofit2.Response;

public class ForwardingObserver implements Observer<Response<ResponseBody>> {

    protected boolean inProduction;
    protected Context baseContext;

    protected String tag;
    protected RequestLoading requestLoading;

    private File cacheFile;
    private ForwardingCallback mForwardingCallback;

    /**
     * 订阅后回调
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        showRequestLoading();
    }

    protected void showRequestLoading() {
        // Both helpers check the current state first, so repeated subscribe or terminal events do
        // not show or hide the indicator a second time.
        if (requestLoading != null && !requestLoading.isRequestLoading()) {
            requestLoading.showRequestLoading();
        }
    }

    protected void hideRequestLoading() {
        if (requestLoading != null  && requestLoading.isRequestLoading()) {
            requestLoading.hideRequestLoading();
        }
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        hideRequestLoading();
        writeFile(response.body());
    }

    @Override
    public void onError(Throwable e) {
        hideRequestLoading();
        if (mForwardingCallback != null) {
            mForwardingCallback.onFail(-1, "下载失败");
        }
    }

    @Override
    public void onComplete() {
        hideRequestLoading();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setInProduction(boolean inProduction) {
        this.inProduction = inProduction;
    }

    public void setBaseContext(Context context) {
        this.baseContext = context;
    }

    public void setRequestLoading(RequestLoading requestLoading) {
        this.requestLoading = requestLoading;
    }

    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public void setForwardingCallback(ForwardingCallback callback) {
        this.mForwardingCallback = callback;
    }

    /**
     * 把网络请求的内容，放入cacheFile文件中
     */
    protected void writeFile(ResponseBody body) {
        if (mForwardingCallback != null) {
            mForwardingCallback.onStart();
        }
        // try-with-resources closes both the body source and the file sink when the block ends;
        // writeAll keeps copying until the body is exhausted.
        try (Source source = Okio.source(body.byteStream());
             BufferedSink bufferSink = Okio.buffer(Okio.sink(cacheFile))) {
            bufferSink.writeAll(source);
            bufferSink.flush();
        } catch (Exception e) {
            // Write failures go through onError, so the callback gets the same onFail(-1, ...) as
            // a network error.
            onError(e);
        }

    }

    /**
     * Reports the running byte total after each write that passes into the delegate.
     */
    public static class ProgressForwardingSink extends ForwardingSink {
        private final long contentLength;
        private long bytesWritten = 0;
        private ForwardingCallback forwardingCallback;

        ProgressForwardingSink(Sink delegate, long contentLength, ForwardingCallback forwardingCallback) {
            super(delegate);
            this.contentLength = contentLength;
            this.forwardingCallback = forwardingCallback;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // The count grows only after the delegate write returns, so bytes from a write that
            // throws are not counted.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (forwardingCallback != null) {
                // done is true only when the total equals contentLength exactly. With
                // contentLength 1000 and writes of 400 and 600, the calls are (400, 1000, false)
                // then (1000, 1000, true). A length of -1 never reports done.
                forwardingCallback.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        }
    }
}
