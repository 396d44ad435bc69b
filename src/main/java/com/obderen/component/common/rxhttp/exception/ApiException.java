/*
 * Converts any failure from a Retrofit/RxJava request into one checked exception that carries an
 * int code and a user-facing message. create chooses the code by testing the throwable's type in a
 * fixed order. For a Retrofit HttpException it keeps the HTTP status as the code and tries to read
 * a "message" field from the error body through parseErrMsg. The ERROR class holds the codes used
 * for non-HTTP failures, and HTTP lists named status values privately.
 */
package com.obderen.component.common.rxhttp.exception;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ApiException extends Exception {

    /**
     * The constructor overwrites the empty default, so this holds whatever msg was passed,
     * including null.
     */
    private String errMsg = "";
    private final int code;

    public ApiException(Throwable throwable, int code, String msg) {
        // The original throwable is kept as the cause, so getCause still exposes the underlying
        // failure.
        super(throwable);
        this.code = code;
        this.errMsg = msg;
    }

    public static ApiException create(Throwable throwable) {
        // The order of checks matters. ConnectException, SSLHandshakeException,
        // SocketTimeoutException and UnknownHostException are all IOException subclasses, so each
        // must be tested before the generic IOException branch or it would get that branch's
        // message. A null throwable matches no instanceof test and ends in UNKNOWN.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // The code here is the HTTP status, for example 404 or 500, not one of the ERROR
            // constants.
            int code = httpException.code();
            //解析http异常错误信息
            String errMsg = parseErrMsg(httpException);
            // parseErrMsg returns null when there is no error body, when the body lacks "message",
            // or when parsing fails. In those cases the message is a fixed prefix plus the
            // exception's own text.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "网络异常：" + httpException.getMessage();
            }

            return new ApiException(throwable, code, errMsg);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonSyntaxException
                || throwable instanceof JsonSerializer
                || throwable instanceof NotSerializableException
                || throwable instanceof ParseException) {
            return new ApiException(throwable, ApiException.ERROR.PARSE_ERROR, "哎呦~解析错误！");
        } else if (throwable instanceof ClassCastException) {
            return new ApiException(throwable, ApiException.ERROR.CAST_ERROR, "哎呦~类型转换错误！");
        } else if (throwable instanceof ConnectException) {
            return new ApiException(throwable, ApiException.ERROR.CONNECT_ERROR, "哎呦~连接失败！服务器开小差了~");
        } else if (throwable instanceof SSLHandshakeException) {
            return new ApiException(throwable, ApiException.ERROR.SSL_ERROR, "哎呦~证书验证失败！");
        } else if (throwable instanceof ConnectTimeoutException
                || throwable instanceof SocketTimeoutException) {
            return new ApiException(throwable, ApiException.ERROR.TIMEOUT_ERROR, "哎呦~连接超时！");
        } else if (throwable instanceof UnknownHostException) {
            return new ApiException(throwable, ApiException.ERROR.UNKNOWN_HOST_ERROR, "哎呦~网络错误！无法访问服务器~");
        } else if (throwable instanceof IOException) {
            // Reached only by IOExceptions not matched above. It shares CONNECT_ERROR with
            // ConnectException but uses a different message.
            return new ApiException(throwable, ApiException.ERROR.CONNECT_ERROR, "哎呦~连接服务器失败！");
        } else if (throwable instanceof NullPointerException) {
            return new ApiException(throwable, ApiException.ERROR.NULL_POINTER_EXCEPTION, "哎呦~服务器升级维护中！");
        } else {
            return new ApiException(throwable, ApiException.ERROR.UNKNOWN, "哎呦~有点忙！");
        }
    }

    private static String parseErrMsg(HttpException httpException) {
        // Each link of the response chain is null-checked before errorBody is read, so a response
        // without a body yields null instead of throwing.
        if (httpException != null && httpException.response() != null && httpException.response().errorBody() != null) {
            try {
                // string() consumes the OkHttp error body, so a later reader of the same response
                // will not see this text.
                String resultBody = httpException.response().errorBody().string();
                // The contains test is only a cheap pre-filter. The JSONObject constructor still
                // throws if the text is not a JSON object, and getString throws if "message" is
                // not a top-level key, for example when the word appears only inside another
                // value. The catch below turns both cases into null.
                if (resultBody != null && resultBody.contains("message")) {
                    JSONObject jsonObject = new JSONObject(resultBody);
                    // Example: a 45-character server message is replaced by the fixed maintenance
                    // text, while a message of 38 characters or fewer is returned unchanged.
                    String message = jsonObject.getString("message");
                    // 消息过长时替换为统一提示
                    if (message != null && message.length() > 38) {
                        message = "服务器升级维护中，请稍后...";
                    }
                    return message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Library-side error codes, starting at 1000; create assigns them to the non-HTTP branches.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int CONNECT_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1004;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1005;

        /**
         * 调用错误
         **/
        public static final int INVOKE_ERROR = 1006;
        /**
         * 类转换错误
         */
        public static final int CAST_ERROR = 1007;

        /**
         * 请求取消
         **/
        public static final int REQUEST_CANCEL = 1008;

        /**
         * 网络错误 无法访问服务器
         **/
        public static final int UNKNOWN_HOST_ERROR = 1009;

        /**
         * 空指针错误
         **/
        public static final int NULL_POINTER_EXCEPTION = 1010;


    }

    public static class HTTP {

        /**
         * 未授权
         **/
        private static final int UNAUTHORIZED = 401;
        /**
         * 访问被禁止
         **/
        private static final int FORBIDDEN = 403;
        /**
         * 请求地址未找到
         **/
        private static final int NOT_FOUND = 404;
        /**
         * 不被允许的请求方法
         **/
        private static final int METHOD_NOT_ALLOWED = 405;
        /**
         * 连接超时
         **/
        private static final int REQUEST_TIMEOUT = 408;
        /**
         * 网关超时
         **/
        private static final int GATEWAY_TIMEOUT = 504;
        /**
         * 网关错误
         **/
        private static final int BAD_GATEWAY = 502;
        /**
         * 服务器不可达
         **/
        private static final int SERVICE_UNAVAILABLE = 503;
        /**
         * 错误的请求出错
         **/
        private static final int BADREQUEST = 400;
        /**
         * 服务器内部出错
         **/
        private static final int INTERNAL_SERVER_ERROR = 500;
    }

}
