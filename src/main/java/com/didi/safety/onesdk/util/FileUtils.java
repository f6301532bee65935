/*
 * Provides small helpers for uploads: an MD5 hex digest of a file, streamed in 8 KB blocks, and
 * single-line Base64 of a byte array.
 */
package com.didi.safety.onesdk.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** File digests and encodings for the uploads. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The MD5 of the file as lower-case hex; "" when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop. Each block updates the digest
            // with only the n bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x gives two lower-case digits per byte: 10 becomes "0a" and -1 becomes "ff",
                // making 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the Base64 text on one line; null data gives "".
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
