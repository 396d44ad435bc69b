/*
 * Wraps an OkHttp response body so that reading it drives a download-progress callback. Type and
 * length come straight from the wrapped body; only the source is replaced, by a counting source
 * built on first use.
 */
package com.obderen.component.common.rxhttp.utils;

import com.obderen.component.common.rxhttp.callback.ForwardingCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度响应体
 */
public class ResponseBodyUtils {

    /**
     * Wraps the body so that every read reports the bytes read so far, the total length and
     * whether the end was reached.
     */
    public static ResponseBody create(final ResponseBody body, final ForwardingCallback callback) {
        return new ResponseBody() {
            // Cached so repeated source() calls share one buffer and one running byte count.
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    source = Okio.buffer(new ForwardingSource(body.source()) {
                        private long bytesRead;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            // -1 marks the end and adds nothing to the count but is reported as
                            // done: a 1000-byte body read as 400, 600, then -1 reports (400, 1000,
                            // false), (1000, 1000, false), (1000, 1000, true).
                            long read = super.read(sink, byteCount);
                            bytesRead += read == -1 ? 0 : read;
                            if (callback != null) {
                                callback.onProgress(bytesRead, body.contentLength(), read == -1);
                            }
                            return read;
                        }
                    });
                }
                return source;
            }
        };
    }
}
