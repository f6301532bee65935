// Stand-in for the KOP gateway SDK's cipher helper: AES under a key taken from the user id, Base64 out.
package com.didichuxing.kop.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /** Encrypts text with AES/ECB under the MD5 of the uid; the result is Base64 without line breaks. */
    public static String c(String uid, String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(uid.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
