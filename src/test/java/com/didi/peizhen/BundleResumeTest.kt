/*
 * Starts the application with a bundle-manager config and a retry policy that allows resuming for
 * localhost. It then downloads a small zip bundle from a MockWebServer whose first response stalls
 * after 40 bytes. The second queued response serves the rest as a 206 range. The test checks that
 * the first request had no Range header and that the second asked for bytes from 40 onward. The
 * model's md5 is computed from the same zip bytes, so reaching the decryption step shows that the
 * two parts were joined correctly.
 */
package com.didi.peizhen

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.testing.ShadowArguments
import com.didi.peizhen.base.utils.PrefGlobal
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.rabbit.bridge.RetryPolicyManager
import com.draberio.bundle.manager.core.download.DownloadSource
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A DRN bundle downloaded by the started app (Carrot's interceptors on its Rabbit client) with the
 * resumable strategy: a body that stalls midway goes on from where the file stopped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class BundleResumeTest {

    @Test
    fun stalledBundleDownloadResumesWithRange() = runBlocking {
        // One 4000-byte entry filled from Random(1) is repeatable and barely compressible, so the
        // zip is far longer than 40 bytes and the split lands inside the body.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.bundle")); it.write(ByteArray(4000).also { b -> Random(1).nextBytes(b) }) }
        }.toByteArray()
        // Both remote configs are set before PZApplication.onCreate runs, so the start reads them.
        Apollo.set("drn_bundle_manager_init", true, JSONObject().put("bundle_download_strategy_v2", 2).put("bundle_download_timeout", 1))
        // The rule matches localhost with resume on, and the outer retry count is 0. The test
        // expects exactly two requests: the stalled one and its resumed continuation.
        Apollo.set(RetryPolicyManager.TOGGLE, true, JSONObject().put("config",
            """{"enabled":1,"version":1,"rules":[{"hosts":["localhost"],"retry":1,"resume":1,"inner":{"enabled":1,"okhttpErrs":[4]},"outer":{"enabled":1,"retryCount":0,"innerTimeoutMs":20000}}]}"""))
        val app = RuntimeEnvironment.getApplication()
        PrefGlobal.init(app, "valet")
        PrefGlobal.putBoolean("key_sp_agreement_agree", true)
        PZApplication().onCreate(app)

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(zip)).setHeader("ETag", "\"v1\"")
                .setHeader("Accept-Ranges", "bytes").throttleBody(40, 3, TimeUnit.SECONDS))
            // Content-Range runs from 40 to size minus 1 over the full size, for instance bytes
            // 40-4199/4200 for a 4200-byte zip, and the body holds exactly those bytes.
            server.enqueue(MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes 40-${zip.size - 1}/${zip.size}")
                .setBody(Buffer().write(zip, 40, zip.size - 40)))
            // Port 0 lets the system pick a free port, and the download URL is read from the
            // server only after it has started.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val model = DownloadModel().apply {
                bundleName = "demo"
                bundleVersion = "1.0.0"
                downloadUrl = server.url("/b/demo.zip").toString()
                // The md5 is the lowercase hex of the exact zip bytes, two digits per byte, so
                // only a file that matches byte for byte passes.
                md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
                downloadSource = DownloadSource.LocalDev.value
            }

            // await suspends inside runBlocking until the download ends, so both requests have
            // been made before the server is inspected.
            val result = BundleDownloadManager.download(app, model).await()

            // takeRequest returns requests in arrival order, each within 5 seconds. The resumed
            // request starts at byte 40, the number of bytes sent before the stall.
            assertNull(server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Range"))
            assertEquals("bytes=40-", server.takeRequest(5, TimeUnit.SECONDS)?.getHeader("Range"))
            // The whole zip passed its md5 check; the placeholder AES key stops it at decryption.
            assertEquals(BundleDownloadState.AesDecryptFailed.code, result.code)
        }
    }
}
