/*
 * Fetches a file over HTTP on a new thread, writes it into the given folder while hashing it with
 * MD5, and reports progress, success or failure through the caller's CallBack. startDownload only
 * starts the thread and download does the work, so every callback runs on that background thread.
 * All instances share one OkHttpClient. A hash mismatch or any exception deletes the written file
 * before onFailure is called.
 */
package com.weltetor.speech;

import android.content.Context;

import com.weltetor.speech.download.CallBack;
import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a resource pack into a folder on a background thread, checks its MD5 and reports the
 * outcome.
 */
public class SpeechDownload {

    /**
     * Static, so every download reuses one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public SpeechDownload(Context context) {
    }

    /**
     * @param url      where the pack is
     * @param md5      its expected MD5, in hex
     * @param folder   the folder to write it into
     * @param fileSize its size in bytes, as text (used for progress when the server gives none)
     */
    public void startDownload(final String url, final String md5, final String folder, final String fileSize,
                              final CallBack callBack) {
        new Thread(() -> download(url, md5, folder, fileSize, callBack), "speech-download").start();
    }

    private void download(String url, String md5, String folder, String fileSize, CallBack callBack) {
        // The name is the URL's last path segment without its query: a URL ending in
        // /a/pack.zip?v=1 gives pack.zip, and one ending in a slash gives an empty name, so
        // res_pack.zip is used.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File dir = new File(folder);
        File target = new File(dir, name.isEmpty() ? "res_pack.zip" : name);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callBack.onFailure(new Exception("HTTP " + response.code()), DownloadError.NETWORK_ERROR);
                return;
            }
            // The folder is made only after a successful response, so a failed request creates no
            // directory.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                callBack.onFailure(new Exception("cannot create " + dir), DownloadError.FILE_ERROR);
                return;
            }
            // contentLength is -1 when the server sends no length; the caller's fileSize text is
            // used instead.
            long total = response.body().contentLength();
            if (total < 0) {
                total = parseLong(fileSize);
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    done += n;
                    callBack.onProgress(done, total);
                }
            }
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so a hash starting
            // with a zero byte still has 32 digits; case is ignored in the comparison.
            String actual = String.format("%032x", new BigInteger(1, digest.digest()));
            if (!actual.equalsIgnoreCase(md5)) {
                target.delete();
                callBack.onFailure(new Exception("md5 " + actual + " != " + md5), DownloadError.MD5_ERROR);
                return;
            }
            callBack.onSuccess(target.getAbsolutePath(), target.getName());
        } catch (Exception e) {
            target.delete();
            callBack.onFailure(e, DownloadError.NETWORK_ERROR);
        }
    }

    /**
     * Returns -1 for null or non-numeric text such as "12 MB", and onProgress then receives -1 as
     * the total.
     */
    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
