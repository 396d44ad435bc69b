/*
 * OkHttp interceptor that adds a sanitized User-Agent, app and device identification headers and
 * the user token to each outgoing request. It then proceeds and buffers the whole response body.
 * Outside production it logs the URL, the elapsed time, the headers without the token, the request
 * parameters and the body text. Because buffering consumes the original stream, the response is
 * rebuilt with a new body over the buffered bytes so later consumers can still read it. Exceptions
 * other than IOException are wrapped in an IOException, so callers see them as ordinary request
 * failures.
 */
package com.obderen.component.common.rxhttp.Interceptor;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.mob.utils.MobSupplierAgent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class HttpRequestInterceptor implements Interceptor {
    /**
     * When false, requestProceed writes request and response logs at warn level.
     */
    private final boolean inProduction;
    private final String TAG = "HttpLogInterceptor";

    public HttpRequestInterceptor(boolean inProduction) {
        this.inProduction = inProduction;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An IOException is rethrown unchanged. Any other exception becomes an IOException with a
        // fixed user-facing message and keeps the original as its cause.
        try {
            request = renewRequest(request);
            return requestProceed(chain, request);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("服务器（IO）升级维护中，请稍后...", e);
        }
    }

    private Request renewRequest(Request originRequest) {
        Context context = RxHttp.getInstance().getContext();
        // Keeps the original method and body and replaces every User-Agent value with the computed
        // one. The other headers use header(), which overwrites any value the caller already set.
        // OkHttp rejects a null header value, and intercept wraps the resulting exception. The
        // context comes from the RxHttp singleton, so RxHttp.init must run first.
        Request.Builder builder = originRequest.newBuilder()
                .method(originRequest.method(), originRequest.body())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent(context))
                .header("App-Type", "app")
                .header("App-AppId", MobSupplierAgent.getInstance().getAppId(context))
                .header("App-PackageName", MobSupplierAgent.getInstance().getAppPackage(context))
                .header("App-Version", MobSupplierAgent.getInstance().getAppVersion(context))
                .header("App-Guid", MobSupplierAgent.getInstance().getGUID(context))
                .header("OS-Brand", MobSupplierAgent.getInstance().getDeviceBrand())
                .header("OS-Model", MobSupplierAgent.getInstance().getDeviceModel())
                .header("OS-Version", MobSupplierAgent.getInstance().getDeviceVersion())
                .header("OS-DeviceId", MobSupplierAgent.getInstance().getGUID(context))
                .header("OS-OAID", MobSupplierAgent.getInstance().getOAID())
                .header("OS-IMEI", MobSupplierAgent.getInstance().getIMEI(context))
                .header("OS-AndroidId", MobSupplierAgent.getInstance().getAndroidId(context))
                .header("OS-Mac", MobSupplierAgent.getInstance().getMacAddress(context))
                .header("IRIS-RECOGNITION", UserConfigManager.getInstance().getUserToken())
                .header("APP-Promotion", MobSupplierAgent.getInstance().getChannelId(context));
        return builder.build();
    }

    private String getUserAgent(Context context) {
        String userAgent;
        try {
            // Uses the WebView default user agent and falls back to the JVM http.agent property
            // only if that lookup throws.
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder sb = new StringBuilder();

        if (userAgent != null) {
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                // Non-printable / non-ASCII characters are escaped so the header stays valid
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();

        }
        // Reached only when the chosen source returned null, which gives an empty header value.
        return "";
    }

    private Request renewTokenRequest(Request request, String newToken) {
        return request.newBuilder()
                .header("IRIS-RECOGNITION", newToken)
                .build();
    }

    /**
     * Protected so a subclass can change how the request is sent. The measured time covers both
     * the network call and reading the full body.
     */
    protected Response requestProceed(Chain chain, Request request) throws IOException {
        if(!inProduction) {
            Log.w(TAG, String.format("Request{method=%s，\ntags=%s，url=%s}", request.method(), request.tag(), request.url()));
        }

        long startNanos = System.nanoTime();
        Response originResponse = chain.proceed(request);
        // Reads the entire body into memory and consumes the original stream, which is why a new
        // body is attached below.
        ByteString body = readResponse(originResponse);
        long endNanos = System.nanoTime();

        if(!inProduction) {
            Log.w(TAG, String.format(Locale.getDefault(),
                    "Response %s in %.1fms%n|-HEADERS-|%n%s|-PARAMS-|%n%s%n|-CONTENT-|%n%s",
                    request.url(), (endNanos - startNanos) / 1e6d,
                    request.headers().newBuilder().removeAll("IRIS-RECOGNITION").build().toString(),
                    readUtf8Params(request), body.utf8()));
        }

        Response.Builder builder = originResponse.newBuilder()
                .body(ResponseBody.create(originResponse.body().contentType(), body));
        return builder.build();
    }

    private boolean isTokenExpired(HttpUrl url, String bodyUtf8)  {
        if (bodyUtf8 != null && bodyUtf8.contains("\"code\": 1104")) {
            // Returns true only when the body contains the exact text "code": 1104, with one space
            // after the colon, and the URL is null or is not the user info endpoint.
            return url == null || !url.toString().contains("api/v1/user/info");
        }

        return false;
    }

    private ByteString readResponse(Response response) throws IOException {
        ResponseBody responseBody = response.body();

        if(responseBody == null) {
            // A missing body is replaced by a fixed JSON message with code 404, so logging and the
            // rebuilt response still have content.
            return ByteString.encodeUtf8("{\"code\": 404,\"message\": \"服务器升级维护中，请稍后...\"}");
        }

        // Try-with-resources closes the source after the single full read.
        try (BufferedSource source = Okio.buffer(responseBody.source())) {
            return source.readByteString();
        }
    }

    private String readUtf8Params(Request request) {
        RequestBody requestBody = request.body();
        // The log shows {} when there is no body or when writing the body fails. The charset comes
        // from the content type and defaults to UTF-8.
        if(requestBody == null) {
            return "{}";
        }

        MediaType mediaType = requestBody.contentType();
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;

        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            return buffer.readString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "{}";
    }
}
