/*
 * Robolectric tests load a bundle named demo from versions that install() writes straight into the
 * download root, while a MockWebServer set through the bundle manager's toggle plays the bundle
 * server. load() blocks on the offline processor's listener for up to 30 s. It returns the config
 * with its meta, or on error the error code paired with null, so tests compare load().first with
 * GetBundleStatus codes. When serveBundleNeedingDep is used, dependency downloads hit paths that
 * answer 404 and end in PartDownloadFailed. setUp re-initialises DRNEngine and the toggle for each
 * test.
 */
package com.draberio.bundle.manager

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.core.loader.AbsBundleLoader
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.model.SingleBundle
import com.didichuxing.apollo.sdk.Apollo
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        // server_url sends the manager's requests, such as /bundle/query and /bundle/lock, to the
        // mock server.
        Apollo.set(BundleManagerConfig.TOGGLE, true, JSONObject(mapOf("server_url" to server.url("/").toString())))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Writes a minimal installed version under <root>/demo/<version>: an index.bundle, plus a
     * meta.json with the given build number, the dependency list and one module entry for
     * index.bundle.
     */
    private fun install(version: String, build: Long, dependencies: String = "[]"): File {
        val dir = File(BundleDownloadManager.getRootPath(null), "demo/$version").apply { mkdirs() }
        File(dir, "index.bundle").writeText("js")
        File(dir, "meta.json").writeText("""{"buildMeta":{"buildVersion":$build},"dependencies":$dependencies,"moduleMap":[{"path":"index.bundle","md5":""}]}""")
        return dir
    }

    /**
     * On error the first element is the Int code, on success the DRNInstanceConfig. Both come back
     * through one future, and the 30 s wait throws if the listener never answers.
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
        return done.get(30, TimeUnit.SECONDS)
    }

    @Test
    fun versionOnDiskOpensWhileTheServerFailsAndOldVersionsGo() {
        val current = install("1.0.0", 3)
        val old = install("0.9.0", 1)
        // The query fails with 500, yet the page still opens from disk.
        server.enqueue(MockResponse().setResponseCode(500))

        val (config, meta) = load()
        // The page opens from disk; the server is asked afterwards, for a background update.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/bundle/query", request.requestUrl!!.encodedPath)
        assertEquals("batchUpdate", request.requestUrl!!.queryParameter("source"))
        // The loaded version is 1.0.0 (build 3) rather than 0.9.0 (build 1).
        assertEquals(listOf(File(current, "index.bundle").path), (config as DRNInstanceConfig).urls)
        assertEquals(3L, meta!!.buildMeta.buildVersion)
        // Old versions are removed right after the page is answered.
        val deadline = System.currentTimeMillis() + 5000
        // Removal happens asynchronously, so the test polls for up to 5 s for the old directory to
        // disappear.
        while (old.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(current.exists())
        assertFalse(old.exists())
    }

    @Test
    fun serverErrorIsReportedToThePage() {
        // With nothing on disk, a 200 answer carrying errno 500 is still a failed query and is
        // reported as SingleQueryApiFailed.
        server.enqueue(MockResponse().setBody("""{"errno":500,"errmsg":"busy"}"""))
        assertEquals(GetBundleStatus.SingleQueryApiFailed.code, load().first)
    }

    /** The server answers the bundle as asked, needing dep@2.0, whose download fails (no bundle CDN here). */
    private fun serveBundleNeedingDep() {
        // The served bundleVersion echoes the query's own bundleVersion, so whichever version the
        // loader asks about is answered as build 3 with dep 2.0.
        val dep = """[{"bundleName":"dep","bundleVersion":"2.0","downloadURL":"${server.url("/dep.zip")}","md5":"x"}]"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/bundle/")) MockResponse().setBody(
                """{"errno":0,"data":{"bundleName":"demo","bundleVersion":"${request.requestUrl!!.queryParameter("bundleVersion")}","buildVersion":3,"dependenciesBundleList":$dep}}"""
            ) else MockResponse().setResponseCode(404)
        }
    }

    @Test
    fun missingDependencyOfTheVersionOnDiskIsFetched() {
        // Installed 1.0.0 declares dep 2.0, which is not on disk, so the load queries the server
        // for 1.0.0 and tries to fetch dep, which fails.
        install("1.0.0", 3, """[{"bundleName":"dep","version":"2.0"}]""")
        serveBundleNeedingDep()

        assertEquals(GetBundleStatus.PartDownloadFailed.code, load().first)
        val query = server.takeRequest().requestUrl!!
        assertEquals("/bundle/query", query.encodedPath)
        assertEquals("1.0.0", query.queryParameter("bundleVersion"))
    }

    @Test
    fun frozenVersionIsLockedInsteadOfTheNewestOnDisk() {
        install("1.0.0", 3, """[{"bundleName":"dep","version":"2.0"}]""")
        install("2.0.0", 5)
        // Freezing 1.0.0 must succeed, since the test expects it to be used over the newer 2.0.0.
        assertTrue(DRNBundleManager.getManager().setBundleFreezeState("demo", "1.0.0", true))
        serveBundleNeedingDep()
        try {
            load()
            // The first request is a lock of 1.0.0, not a query for 2.0.0.
            val lock = server.takeRequest().requestUrl!!
            assertEquals("/bundle/lock", lock.encodedPath)
            assertEquals("1.0.0", lock.queryParameter("bundleVersion"))
        } finally {
            // unlockAll runs in finally, so the frozen state does not carry into later tests.
            DRNBundleManager.getManager().unlockAll()
        }
    }

    @Test
    fun anotherBuildOfTheVersionOnDiskIsDownloadedInsteadOfReportedReady() {
        val stale = install("1.0.0", 3)
        // The server's build for version 1.0.0 is 5, while the disk holds build 3.
        val bundle = SingleBundle().apply {
            bundleName = "demo"; bundleVersion = "1.0.0"; buildVersion = 5; downloadURL = server.url("/demo.zip").toString()
        }
        var code: Int? = null
        // The loader receives the callback through a WeakReference; the local variable keeps it
        // reachable until the call returns.
        val callback: (DRNBundleResult<DrnBundleMeta>) -> Unit = { code = it.code }

        // An empty anonymous subclass is enough to call downloadNoMainBundle, and runBlocking
        // waits until it completes, so code is set afterwards.
        runBlocking { object : AbsBundleLoader() {}.downloadNoMainBundle(bundle, WeakReference(callback)) }
        // The stale build is gone and the server's build is fetched (and fails here: no bundle CDN).
        assertFalse(stale.exists())
        assertEquals(GetBundleStatus.PartDownloadFailed.code, code)
    }

    @Test
    fun subPackageAnswerWithoutAListEndsTheLoad() {
        // Rewrites meta.json to declare one sub-package, sub at sub.bundle, and no dependency
        // list.
        File(install("1.0.0", 3), "meta.json").writeText("""{"buildMeta":{"buildVersion":3},"subPackages":[{"name":"sub","path":"sub.bundle"}]}""")
        // The answer has errno 0 but data without a list, which ends the load with ApiDataIsNull.
        server.enqueue(MockResponse().setBody("""{"errno":0,"data":{"bundleName":"demo"}}"""))
        val done = CompletableFuture<Int>()

        // Asks for sub-package sub of demo 1.0.0 build 3; the result code goes to a future that is
        // read with a 10 s limit.
        DRNBundleManager.getSubPackage(DRNSubPackageParam("demo", "1.0.0", 3, "sub"), { done.complete(it.code) })
        assertEquals(GetBundleStatus.ApiDataIsNull.code, done.get(10, TimeUnit.SECONDS))
    }
}
