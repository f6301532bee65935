/*
 * Tests loading an offline bundle named demo. setUp starts a MockWebServer, calls DRNEngine.A with
 * a built SDK config and points the bundle manager toggle at the server. install writes a version
 * folder with an index.bundle and a meta.json under the download root, and load waits for the
 * processor's success or error callback. One test has the server name a version already on disk
 * and expects that folder's index.bundle to be used and the older folder deleted. The other
 * expects a server errno to come back as the query-failed status code.
 */
package com.draberio.bundle.manager

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.didichuxing.apollo.sdk.Apollo
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
class OfflineBundleLoadTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        DRNEngine.A(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().a())
        Apollo.set(BundleManagerConfig.TOGGLE, true, JSONObject(mapOf("server_url" to server.url("/").toString())))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Creates demo/<version> under BundleDownloadManager.getRootPath(null) with a two-byte
     * index.bundle and a meta.json holding the given build number and an empty md5 for that file;
     * returns the folder so tests can check whether it still exists.
     */
    private fun install(version: String, build: Long): File {
        val dir = File(BundleDownloadManager.getRootPath(null), "demo/$version").apply { mkdirs() }
        File(dir, "index.bundle").writeText("js")
        File(dir, "meta.json").writeText("""{"buildMeta":{"buildVersion":$build},"moduleMap":[{"path":"index.bundle","md5":""}]}""")
        return dir
    }

    /**
     * Turns the callback into a return value: success completes with the config and bundle meta,
     * error completes with the error code first and null meta; get throws if neither arrives
     * within 10 seconds.
     */
    private fun load(): Pair<Any?, DrnBundleMeta?> {
        val done = CompletableFuture<Pair<Any?, DrnBundleMeta?>>()
        DRNOfflineBundleProcessor.loadOfflineBundle(DRNInstanceConfig(bundle = "demo"), "t1", 1L, object : DRNOfflineBundleProcessor.LoadDRNOfflinePkgListener {
            override fun onSuccess(offlineConfig: DRNInstanceConfig, bundleInfo: DrnBundleMeta?) {
                done.complete(offlineConfig to bundleInfo)
            }

            override fun onError(errorCode: Int, errorMsg: String, errorTitle: String) {
                done.complete(errorCode to null)
            }
        })
        return done.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun serverVersionAlreadyOnDiskLoadsFromThereAndOldVersionsGo() {
        val current = install("1.0.0", 3)
        val old = install("0.9.0", 1)
        // The server names version 1.0.0 with build 3, matching the folder installed as current.
        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"bundleName":"demo","bundleVersion":"1.0.0","buildVersion":3}}"""))

        val (config, meta) = load()
        val request = server.takeRequest()
        // The query goes to /bundle/query with the bundle name as a query parameter.
        assertEquals("/bundle/query", request.requestUrl!!.encodedPath)
        assertEquals("demo", request.requestUrl!!.queryParameter("bundleName"))
        // The config's urls hold a single local path, the index.bundle inside the 1.0.0 folder.
        assertEquals(listOf(File(current, "index.bundle").path), (config as DRNInstanceConfig).urls)
        assertEquals(3L, meta!!.buildMeta.buildVersion)
        // Old versions are removed right after the page is answered.
        val deadline = System.currentTimeMillis() + 5000
        // Deletion happens after the callback, so this waits up to 5 seconds for the old folder to
        // go; the asserts below run whether or not the deadline was reached.
        while (old.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(current.exists())
        assertFalse(old.exists())
    }

    @Test
    fun serverErrorIsReportedToThePage() {
        server.enqueue(MockResponse().setBody("""{"errno":500,"errmsg":"busy"}"""))
        // On error, load puts the error code in the first slot, so first is compared with the
        // status code.
        assertEquals(GetBundleStatus.SingleQueryApiFailed.code, load().first)
    }
}
