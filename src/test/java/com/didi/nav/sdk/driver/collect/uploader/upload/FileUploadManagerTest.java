/*
 * Checks the trace upload end to end against a local MockWebServer. The upload host is pointed at
 * the server, a trace file is written where UploaderUtils.traceFile says, and sendTrace is called
 * with four bytes. The test then pulls the navitrace part out of the recorded multipart body,
 * ungzips it, compares it with the payload, and polls until the trace file is gone, since the file
 * may still exist when the request arrives.
 */
package com.didi.nav.sdk.driver.collect.uploader.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.nav.sdk.driver.collect.uploader.UploaderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadManagerTest {

    @Test
    public void traceIsPostedGzippedAndThenDeleted() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // One queued reply answers the single upload.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        // The entry maps the host key to the mock server's base URL; the path assertion below only
        // passes if the upload reaches this server.
        UrlRpcInterceptorV2.hostMap.put("upload.example", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        File trace = UploaderUtils.traceFile(app);
        try (FileOutputStream out = new FileOutputStream(trace)) {
            out.write("trace".getBytes());
        }
        byte[] payload = {1, 2, 3, 4};

        FileUploadManager.getInstance(app).sendTrace(payload, true);
        // takeRequest waits up to 5 seconds and returns null on timeout, which the next assertion
        // catches.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath().startsWith("/tracereceiver?op=postnavitrace"));
        byte[] body = request.getBody().readByteArray();
        String text = new String(body, "ISO-8859-1");
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets. The blank
        // line after the navitrace part header marks the start of the gzip data, and adding 4
        // skips the CRLFCRLF.
        int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"navitrace\"")) + 4;
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(body, start, body.length - start));
        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        // Reading stops once payload.length bytes are out, so the trailing multipart boundary
        // after the gzip data is never read.
        for (int b; (b = gzip.read()) != -1 && unzipped.size() < payload.length; ) {
            unzipped.write(b);
        }
        assertArrayEquals(payload, unzipped.toByteArray());
        // Polls for at most 100 × 20 ms = 2 seconds.
        for (int i = 0; i < 100 && trace.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(trace.exists());
        server.shutdown();
    }
}
