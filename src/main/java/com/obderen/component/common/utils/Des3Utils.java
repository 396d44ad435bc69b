package com.obderen.component.common.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede）解密
 */
public class Des3Utils {

    /**
     * A 16-byte key is two-key 3DES: its first 8 bytes are repeated as the third key, making the
     * 24 bytes DESede needs.
     */
    public static byte[] decode(byte[] key, byte[] data) {
        // copyOf truncates a key longer than 24 bytes and pads a shorter one with zero bytes up to
        // 24.
        byte[] desKey = Arrays.copyOf(key, 24);
        if (key.length == 16) {
            System.arraycopy(key, 0, desKey, 16, 8);
        }
        try {
            // Decrypting with ECB and PKCS5 padding needs data that is a multiple of 8 bytes long.
            // A length or padding failure is rethrown as IllegalStateException.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
