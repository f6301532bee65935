// Stand-in for the security base SDK (dfbasesdk): encrypts upload data with a fresh AES key per
// request. The real SDK seals that key with the server's RSA public key, which is not available
// here: encryptKey hands the key on Base64-encoded.
package com.didichuxing.dfbasesdk.encrypt;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public final class Encrypter {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private Encrypter() {
    }

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encryptKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    private static Cipher cipher(byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static byte[] encryptBytes(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            return cipher(key).doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptString(String text, byte[] key) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(encryptBytes(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    /** The file encrypted into "<name>.enc" beside it; null when there is no file. */
    public static File encryptFile(File file, byte[] key) {
        if (file == null || !file.exists()) {
            return null;
        }
        File out = new File(file.getParentFile(), file.getName() + ".enc");
        try (InputStream in = new FileInputStream(file);
             OutputStream os = new CipherOutputStream(new FileOutputStream(out), cipher(key))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }
}
