/*
 * Encrypts and decrypts byte arrays with AES, keyed by a digest of a shared secret string. Both
 * public methods build a fresh cipher through the private helper, so they share no state and need
 * no call order.
 */
package com.didi.bluetooth.protocol.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with the MD5 of the device secret as key.
 */
public final class AESUtils {
    private AESUtils() {
    }

    public static byte[] encrypt(byte[] data, String secret) throws Exception {
        // PKCS5 always adds padding, so the output is the input length rounded up to the next
        // multiple of 16: a 16-byte input gives 32 bytes.
        return cipher(Cipher.ENCRYPT_MODE, secret).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, String secret) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, secret).doFinal(data);
    }

    private static Cipher cipher(int mode, String secret) throws Exception {
        // MD5 yields 16 bytes for a secret of any length, which selects AES-128.
        byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
