/*
 * Runs the bundle download chain against a local mock server and checks where it stops. A matching
 * zip stops at decryption and a different digest stops at the MD5 check, on the queued path too.
 * Failures in the background stop at staging. Each test builds a DownloadModel for bundle demo
 * 1.0.0 pointing at the server, awaits the result and compares its code.
 */
package com.didi.drn.download

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.download.trigger.AppState
import com.didi.drn.download.pkg.download.trigger.DownloadStagingManager
import com.didi.drn.download.pkg.model.DownloadModel
import com.draberio.bundle.manager.core.download.DownloadSource
import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BundleDownloadPipelineTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A one-entry zip (index.bundle holding x), built once in memory; its MD5 is what the matching
     * tests expect.
     */
    private val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("x".toByteArray()) }
    }.toByteArray()

    @Before
    fun setUp() {
        server.start()
        DRNEngine.A(app, DRNSDKConfig.Builder().a())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** A dev-server download keeps the URL's port, so the local server is reached. */
    private fun model(md5: String, source: DownloadSource = DownloadSource.LocalDev) = DownloadModel().apply {
        bundleName = "demo"
        bundleVersion = "1.0.0"
        downloadUrl = server.url("/b/demo.zip").toString()
        this.md5 = md5
        downloadSource = source.value
    }

    /**
     * Lower-case hex of the MD5 digest with two digits per byte, which gives the 32-character
     * form.
     */
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun downloadedZipIsCheckedThenStopsAtDecryptionWithoutTheKey() = runBlocking {
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))
        val result = BundleDownloadManager.download(app, model(md5(zip))).await()
        // Waits at most 5 s for the request and uses the result as the failure message, so a
        // download that never reached the server shows why.
        assertEquals(result.toString(), "/b/demo.zip", server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)?.path)
        // The shipped AES key is a placeholder, so the verified zip cannot be decrypted.
        assertEquals(BundleDownloadState.AesDecryptFailed.code, result.code)
        val root = File(BundleDownloadManager.getRootPath(app))
        // After the failure, neither a temp file nor an installed demo/1.0.0 folder is left
        // behind.
        assertTrue(File(root, "temp").listFiles().isNullOrEmpty())
        assertFalse(File(root, "demo/1.0.0").exists())
    }

    @Test
    fun theDownloadQueueRunsTheSameChain() = runBlocking {
        // Turns on the queued download path for this test only; the finally block switches it off
        // so that other tests use the default path.
        Apollo.set("drn_bundle_manager_init", true, JSONObject(mapOf("enable_new_download_task_queue" to 1)))
        try {
            server.enqueue(MockResponse().setBody(Buffer().write(zip)))
            // A 32-character digest that differs from the zip's, so the queued chain must stop at
            // the same MD5 check as the direct one.
            val result = BundleDownloadManager.download(app, model("0".repeat(32))).await()
            assertEquals(BundleDownloadState.ZipMD5CheckFailed.code, result.code)
        } finally {
            Apollo.set("drn_bundle_manager_init", false, null)
        }
    }

    @Test
    fun zipWithAnotherMd5IsRejected() = runBlocking {
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))
        val result = BundleDownloadManager.download(app, model("0".repeat(32))).await()
        assertEquals(BundleDownloadState.ZipMD5CheckFailed.code, result.code)
    }

    @Test
    fun failedDownloadInTheBackgroundIsStagedForLater() = runBlocking {
        // Marks the app as being in the background, which is the case in which a failed download
        // goes to staging.
        AppState.setForeground(false)
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))
        val staged = BundleDownloadManager.download(app, model(md5(zip))).await()
        assertEquals(BundleDownloadState.TransferToStaging.code, staged.code)
        assertTrue(DownloadStagingManager.stagingBundles.containsKey("demo@1.0.0"))
    }
}
