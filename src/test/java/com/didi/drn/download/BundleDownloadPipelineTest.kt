/*
 * Robolectric tests of BundleDownloadManager and its chain steps. A MockWebServer serves an
 * in-memory zip with one index.bundle entry, and model builds a DownloadModel for demo 1.0.0 that
 * points at it, with a dev source by default. The first four tests run the full download and check
 * its state code: a decryption failure, an MD5 failure with and without the new task-queue toggle,
 * and staging after 500s in the background. The rest build chains by hand from a ChainRequest made
 * by request. They check module verification, a failed move, and that a caller waiting on a
 * duplicate download is released when the owner throws.
 */
package com.didi.drn.download

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.base.DownloadChainBuilder
import com.didi.drn.download.pkg.download.trigger.AppState
import com.didi.drn.download.pkg.download.trigger.DownloadStagingManager
import com.didi.drn.download.pkg.impl.CheckModuleMD5Chain
import com.didi.drn.download.pkg.impl.DuplicateVerifyChain
import com.didi.drn.download.pkg.impl.RenameToTargetChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.draberio.bundle.manager.core.download.DownloadSource
import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
     * One entry, index.bundle, holding "x". use closes the stream so the zip's central directory
     * is written before the bytes are taken.
     */
    private val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.bundle")); it.write("x".toByteArray()) }
    }.toByteArray()

    @Before
    fun setUp() {
        server.start()
        DRNEngine.init(app, DRNSDKConfig.Builder().build())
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
     * Lowercase hex with two digits per byte, so byte 0x0a gives "0a" and the result has 32
     * characters.
     */
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun downloadedZipIsCheckedThenStopsAtDecryptionWithoutTheKey() = runBlocking {
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))
        val result = BundleDownloadManager.download(app, model(md5(zip))).await()
        // The result's text is the assert message, so a wrong path shows what the download
        // returned; takeRequest waits up to 5 seconds.
        assertEquals(result.toString(), "/b/demo.zip", server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)?.path)
        // The shipped AES key is a placeholder, so the verified zip cannot be decrypted.
        assertEquals(BundleDownloadState.AesDecryptFailed.code, result.code)
        val root = File(BundleDownloadManager.getRootPath(app))
        // isNullOrEmpty accepts a missing temp folder, where listFiles gives null, and an empty
        // one.
        assertTrue(File(root, "temp").listFiles().isNullOrEmpty())
        assertFalse(File(root, "demo/1.0.0").exists())
    }

    @Test
    fun theDownloadQueueRunsTheSameChain() = runBlocking {
        // Turns the new task queue on; finally turns it off again so later tests use the default
        // path.
        Apollo.set("drn_bundle_manager_init", true, JSONObject(mapOf("enable_new_download_task_queue" to 1)))
        try {
            server.enqueue(MockResponse().setBody(Buffer().write(zip)))
            // A well-formed 32-digit hash other than the zip's, so both paths must reach the same
            // MD5 failure.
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
        // Background state plus two 500 answers; the failed download is moved to staging instead
        // of being reported as an error.
        AppState.setForeground(false)
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))
        val staged = BundleDownloadManager.download(app, model(md5(zip))).await()
        assertEquals(BundleDownloadState.TransferToStaging.code, staged.code)
        assertTrue(DownloadStagingManager.stagingBundles.containsKey("demo@1.0.0"))
    }

    /**
     * The temp path doubles as the root unless a root is given.
     */
    private fun request(temp: File, root: File = temp) = ChainRequest().apply {
        tempFilePath = temp.path
        rootPath = root.path
        downloadModel = DownloadModel().apply {
            bundleName = "demo"
            bundleVersion = "1.0.0"
            buildVersion = 1
        }
    }

    @Test
    fun unzippedBundleWithoutMetaJsonFailsModuleVerification() = runBlocking {
        val temp = File(app.cacheDir, "verify-temp")
        File(temp, "demo/1.0.0").mkdirs()
        File(temp, "demo/1.0.0/index.bundle").writeText("x")
        // Always reports Success, so a ModuleMD5CheckFailed result shows that the check stopped
        // the chain before this step.
        val installed = object : AbsDownloadChain() {
            override suspend fun handle(chainRequest: ChainRequest) = getChainResult { code = BundleDownloadState.Success.code }
        }
        val result = DownloadChainBuilder().addChain(CheckModuleMD5Chain()).addChain(installed).build().handle(request(temp))
        assertEquals(BundleDownloadState.ModuleMD5CheckFailed.code, result.code)
        // The failed check also removes the unpacked version folder.
        assertFalse(File(temp, "demo/1.0.0").exists())
    }

    @Test
    fun failedMoveKeepsTheInstalledVersion() = runBlocking {
        val root = File(app.filesDir, "rename-root")
        File(root, "demo/1.0.0").mkdirs()
        File(root, "demo/1.0.0/index.bundle").writeText("installed")
        // rename-temp is not created here, so the move cannot succeed, and the installed
        // index.bundle must keep its text.
        val result = DownloadChainBuilder().addChain(RenameToTargetChain()).build()
            .handle(request(File(app.cacheDir, "rename-temp"), root))
        assertEquals(BundleDownloadState.RenameToTargetFailed.code, result.code)
        assertEquals("installed", File(root, "demo/1.0.0/index.bundle").readText())
    }

    @Test
    fun callerWaitingOnTheSameDownloadHearsWhenItThrows() = runBlocking {
        val release = CompletableDeferred<Unit>()
        // Blocks until release completes, then throws, like a download that breaks partway
        // through.
        val failing = object : AbsDownloadChain() {
            override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
                release.await()
                throw IllegalStateException("disk full")
            }
        }
        // Each call builds a fresh chain, so any link between the two callers comes from
        // DuplicateVerifyChain itself.
        fun chain() = DownloadChainBuilder().addChain(DuplicateVerifyChain()).addChain(failing).build()
        val temp = File(app.cacheDir, "dup-temp")
        // UNDISPATCHED runs each coroutine to its first suspension at once, so the owner is
        // already waiting on release when the waiter starts. runCatching keeps the owner's
        // exception from failing runBlocking's scope.
        val owner = async(start = CoroutineStart.UNDISPATCHED) { runCatching { chain().handle(request(temp)) } }
        val waiter = async(start = CoroutineStart.UNDISPATCHED) { chain().handle(request(temp)) }
        release.complete(Unit)
        assertTrue(owner.await().isFailure)
        // withTimeout limits the wait to 5 seconds, so a waiter that is never released fails the
        // test instead of hanging it.
        assertEquals(BundleDownloadState.DuplicateVerifyFailed.code, withTimeout(5_000) { waiter.await() }.code)
    }
}
