package com.obderen.component.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 摘要工具：随机串、MD5、Base64
 */
public class DigestUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random string of 16 decimal digits, used as the request nonce.
     */
    public static String randomNumber() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // Each digit is 0 to 9, so the result may start with zeros. Keep it as text to keep
            // all 16 digits.
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * The 16-byte MD5 digest of the UTF-8 bytes of text.
     */
    public static byte[] MD5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 as 32 lower-case hex digits.
     */
    public static String MD5Hex(String text) {
        StringBuilder builder = new StringBuilder(32);
        for (byte b : MD5(text)) {
            // %02x pads bytes below 0x10 to two digits. A negative byte prints as its unsigned
            // value, so -1 gives "ff".
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public static byte[] decodeBase64(byte[] data) {
        // Android's Base64 throws IllegalArgumentException when the input is not valid Base64.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
