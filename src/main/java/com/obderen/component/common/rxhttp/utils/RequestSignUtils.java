package com.obderen.component.common.rxhttp.utils;

import com.obderen.component.common.rxhttp.api.HttpConstant;
import com.obderen.component.common.utils.DigestUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class RequestSignUtils {

    /**
     * Seconds since the epoch.
     */
    public static String generateTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * MD5 hex of the method, then every param but the signature as key=value in key order joined
     * by "&", then the encode key. For example GET with a=1 and b=2 signs "GETa=1&b=2" + key.
     */
    public static String generateSignature(String method, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(method);
        boolean first = true;
        // TreeMap sorts keys in String order, which is case-sensitive, so the signature does not
        // depend on the caller's map order. A null key throws NullPointerException here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Null values are left out, and so is any signature param already present. Re-signing
            // a map that carries its own signature therefore gives the same result.
            if ("signature".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            builder.append(first ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        return DigestUtils.MD5Hex(builder.append(HttpConstant.HTTP_ENCODE_KEY).toString());
    }
}
