/*
 * Provides AES encryption with Base64 text in two forms. encryptMob and decryptMob reuse two
 * ciphers that the static initializer builds once from AES_KEY. encrypt and decrypt build a new
 * key and cipher on every call from the algorithm and key the caller passes. Errors are logged and
 * become null, or the empty string in base64Encode.
 */
package com.didi.peizhen.base.utils;

import android.util.Base64;

import com.didi.peizhen.base.log.CoreLog;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密
 */
public abstract class EncryptUtils {
    public static final String TAG = "EncryptUtils";

    public static final String CHARSET_UTF8 = "utf-8";

    /**
     * The key bytes are the UTF-8 encoding of this string, and AES accepts only 16, 24 or 32 key
     * bytes, so its length must be one of these.
     */
    public static final String AES_KEY                = "PLACEHOLDER_AES_KEY_32_BYTES_LEN";
    /**
     * ECB takes no IV, so init needs only the key; the padding rounds the output up to a multiple
     * of 16 bytes, so a 5-byte input gives 16 bytes and a 16-byte input gives 32.
     */
    public static final String AES_TRANSFORMATION     = "AES/ECB/PKCS7Padding";
    public static final String ALGORITHM_AES          = "AES";

    public static SecretKey secretKey;
    /**
     * Shared by every encryptMob and decryptMob call; if the static initializer fails they stay
     * null, and those methods then log the failure and return null.
     */
    public static Cipher    encryptCipher, decryptCipher;

    static {
        try {
            secretKey = buildSecretKey(ALGORITHM_AES, AES_KEY);
            encryptCipher = Cipher.getInstance(AES_TRANSFORMATION);
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);

            decryptCipher = Cipher.getInstance(AES_TRANSFORMATION);
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (Exception e) {
            CoreLog.error2(TAG, "init fail");
        }
    }

    public static byte[] base64Decode(String string) {
        try {
            // Malformed input makes decode throw IllegalArgumentException; it is logged and null
            // is returned, and the caller's doFinal then fails into that caller's own catch.
            return Base64.decode(string, Base64.DEFAULT);
        } catch (Exception e) {
            CoreLog.e(TAG, "base64decode fail", e);
        }
        return null;
    }

    public static String base64Encode(byte[] bytes) {
        try {
            // DEFAULT inserts a line break every 76 characters and ends the text with a newline,
            // so the result is not a single line.
            return new String(Base64.encode(bytes, Base64.DEFAULT), CHARSET_UTF8);
        } catch (Exception e) {
            CoreLog.e(TAG, "base64encode fail", e);
        }
        return "";
    }

    public static String decrypt(String input, String algorithm, String key) {
        try {
            SecretKey secretKey = buildSecretKey(algorithm, key);
            // The algorithm string serves as both the key algorithm and the transformation, so
            // plain "AES" gets the provider's default mode and padding, which may differ from
            // AES_TRANSFORMATION.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptResult = cipher.doFinal(base64Decode(input));
            return new String(decryptResult, CHARSET_UTF8);
        } catch (Exception e) {
            CoreLog.e(TAG, "decrypt fail", e);
        }
        return null;
    }

    public static String decryptMob(String input) {
        try {
            byte[] bb = decryptCipher.doFinal(base64Decode(input));
            return new String(bb, CHARSET_UTF8);
        } catch (Exception e) {
            CoreLog.e(TAG, "decryptMob fail", e);
        }
        return null;
    }

    public static String encrypt(String input, String algorithm, String key) {
        try {
            SecretKey secretKey = buildSecretKey(algorithm, key);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptResult = cipher.doFinal(input.getBytes(CHARSET_UTF8));
            return base64Encode(encryptResult);
        } catch (Exception e) {
            CoreLog.e(TAG, "encrypt fail", e);
        }
        return null;
    }

    public static String encryptMob(String input) {
        try {
            byte[] bb = encryptCipher.doFinal(input.getBytes(CHARSET_UTF8));
            return base64Encode(bb);
        } catch (Exception e) {
            CoreLog.e(TAG, "encryptMob fail", e);
        }
        return null;
    }

    public static SecretKey buildSecretKey(String algorithm, String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (key == null) {
            // With a null key, every call generates a new random key, so text made by encrypt with
            // a null key cannot be read back by a later decrypt with a null key.
            return KeyGenerator.getInstance(algorithm).generateKey();
        }
        byte[] keyBB = key.getBytes(CHARSET_UTF8);
        return new SecretKeySpec(keyBB, algorithm);
    }
}
