/*
 * Checks the resource-pack update from start to finish under Robolectric. A one-entry zip is built
 * in memory. Its MD5, size and a version of 2 go into a config that points at a local mock HTTP
 * server. The test then expects isNeedDownload to say yes and updateRes to fetch the pack from
 * that URL. Finally it expects version 2 and a directory holding the unzipped model.bin to be
 * recorded in shared preferences.
 */
package com.weltetor.speechdetect.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ResManagerUtilTest {

    @Test
    public void aNewerPackIsDownloadedCheckedUnzippedAndMadeCurrent() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip stream must be closed before toByteArray, because ZipOutputStream writes the
        // entry's end and the central directory only on close; without that the bytes would not
        // form a readable archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("res_pack/model.bin"));
            out.write(new byte[]{1, 2, 3});
        }
        byte[] bytes = zip.toByteArray();
        // BigInteger with signum 1 reads the 16-byte digest as unsigned, and %032x pads with
        // zeros, so a digest starting with byte 0x0a still gives 32 hex digits beginning "0a".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
            server.start();
            // The config offers version 2, the value the test later waits for in shared
            // preferences; file_size is sent as a string, not a number.
            JSONObject config = new JSONObject().put("version", 2).put("md5", md5)
                    .put("file_size", String.valueOf(bytes.length))
                    .put("download_url", server.url("/pack/res_2.zip").toString());
            Apollo.set(SpeechApolloUtil.res_download_tag, true,
                    new JSONObject().put(SpeechApolloUtil.res_config, config.toString()));
            Context context = RuntimeEnvironment.getApplication();

            assertTrue(ResManagerUtil.isNeedDownload(context));
            ResManagerUtil.updateRes(context);
            SharedPreferences sp = context.getSharedPreferences(ResManagerUtil.res_sp_name, Context.MODE_PRIVATE);
            // The saved version is polled every 10 ms for at most 500 tries (about 5 seconds),
            // since updateRes may finish on another thread; the assertion below then reports a
            // timeout as a wrong version.
            for (int i = 0; i < 500 && sp.getInt(ResManagerUtil.res_version, 0) != 2; i++) {
                Thread.sleep(10);
            }
            assertEquals(2, sp.getInt(ResManagerUtil.res_version, 0));
            String current = sp.getString(ResManagerUtil.res_new_file_name, "");
            // The path saved under res_new_file_name must name the folder that directly holds the
            // unzipped model.bin; the path is the failure message so a miss shows where it looked.
            assertTrue(current, new File(current, "model.bin").isFile());
            // The mock server had one response queued, and this confirms the pack was fetched from
            // the path given in download_url.
            assertEquals("/pack/res_2.zip", server.takeRequest().getPath());
        }
    }
}
