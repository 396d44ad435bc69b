/*
 * Turns an InputStream into an OkHttp request body that copies the stream to the connection in
 * segments when OkHttp writes it, instead of reading it into memory first.
 */
package com.obderen.component.common.rxhttp.utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 流式请求体
 */
public class RequestBodyUtils {

    /**
     * A body that streams the input once when written; its length is unknown (-1).
     */
    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Try-with-resources closes the Okio source, and with it the stream, after
                // copying, even when writeAll throws.
                try (Source source = Okio.source(inputStream)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
