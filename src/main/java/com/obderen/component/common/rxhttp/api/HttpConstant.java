/*
 * HTTP constants: an encode key and a decode key, the second mixed into
 * ResponseDataObserver.decodeData, plus a fallback status code.
 */
package com.obderen.component.common.rxhttp.api;

public class HttpConstant {

    public static final String HTTP_ENCODE_KEY = "YOUR_HTTP_ENCODE_KEY";
    public static final String HTTP_DECODE_KEY = "YOUR_HTTP_DECODE_KEY";

    /**
     * 响应中没有code字段时使用的状态码
     */
    public static final int HTTP_UNKNOWN_CODE = 250;

}
