package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.peizhen.base.download.upload.task.UploadTask;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.drn.turbomodules.photo.PhotoServiceImpl;
import com.didi.sdk.push.HonorPushService;
import com.didi.sdk.push.http.MsgGateRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Servers the app names by fixed host, reached on this machine through their settings. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {

    @Test
    public void photoOfThePagesGoesToTheFileServerSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        try (MockWebServer files = new MockWebServer()) {
            // Port 0 lets the system pick a free port, and the server URL is built from getPort()
            // on the same loopback address.
            files.start(InetAddress.getByName("127.0.0.1"), 0);
            UploadTask.serverUrl = "http://127.0.0.1:" + files.getPort();
            // The first queued answer is the presigned-URL reply. Its url points back at this
            // server, so the second queued response is what the PUT of the bytes receives.
            files.enqueue(new MockResponse().setBody("{\"data\":{\"url\":\"" + files.url("/photo.jpg") + "\"}}"));
            files.enqueue(new MockResponse());
            List<Map<String, Object>> answers = new ArrayList<>();

            // Both the success and the failure callback add to the same list, so the wait below
            // ends on whichever arrives first, and the state check tells them apart.
            new PhotoServiceImpl().uploadPhoto(Collections.singletonList(photo.getPath()), answers::add, answers::add);
            // Waits up to about 5 seconds (100 rounds of 50 ms). Each round idles the main looper
            // so that callbacks posted to it are delivered.
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(files.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/upload/getPresignedUrl.node?name=local"));
            RecordedRequest put = files.takeRequest(1, TimeUnit.SECONDS);
            assertEquals("PUT", put.getMethod());
            // 3 is the length of the byte array written to the photo file above.
            assertEquals(3, put.getBodySize());
            assertEquals(1, answers.get(0).get("state"));
        }
    }

    @Test
    public void photoRefusedByTheFileServerIsReportedAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        try (MockWebServer files = new MockWebServer()) {
            files.start(InetAddress.getByName("127.0.0.1"), 0);
            UploadTask.serverUrl = "http://127.0.0.1:" + files.getPort();
            files.enqueue(new MockResponse().setBody("{\"data\":{\"url\":\"" + files.url("/photo.jpg") + "\"}}"));
            // The PUT is refused with 403, so the upload has to end on the failure callback.
            files.enqueue(new MockResponse().setResponseCode(403));
            List<Map<String, Object>> done = new ArrayList<>();
            List<Map<String, Object>> failed = new ArrayList<>();

            new PhotoServiceImpl().uploadPhoto(Collections.singletonList(photo.getPath()), done::add, failed::add);
            // Separate lists here let the assertions show which callback ran; the loop stops on
            // either one.
            for (int i = 0; i < 100 && done.isEmpty() && failed.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(done.isEmpty());
            assertEquals(1011002, failed.get(0).get("errno"));
        }
    }

    @Test
    public void newPushTokenReachesTheMessageGatewaySetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up PrefGlobal before the token handler is called, so the handler runs with an
        // initialised preference store.
        PrefGlobal.init(app, "valet");
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.start(InetAddress.getByName("127.0.0.1"), 0);
            gateway.enqueue(new MockResponse().setBody("ok"));
            // The host is set after the response is queued and before the token arrives, so the
            // request built by onGetToken goes to this server.
            MsgGateRequest.setHost("http://127.0.0.1:" + gateway.getPort());

            HonorPushService.onGetToken(app, "token-1");

            // takeRequest blocks up to 5 seconds for the request. The main looper is not idled in
            // this test, so the request has to go out without it.
            RecordedRequest sent = gateway.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/server/collectCid", sent.getPath());
            assertTrue(sent.getBody().readUtf8().contains("token-1"));
        }
    }
}
