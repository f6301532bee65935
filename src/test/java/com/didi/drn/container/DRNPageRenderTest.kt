/*
 * Robolectric tests that open a bundle page through the router and watch DRNActivity's window for
 * its error view. setUp starts a MockWebServer, queues ten 500 answers and initialises the engine.
 * It also sets toggle values that point the bundle manager's server at the mock and set a
 * bundle-delete retry limit of 2. find walks the view tree depth first, and awaitView drains the
 * main looper and polls until a match appears. The first test checks the error view's content and
 * that a retry deletes the kept bundle file. The second checks that a page waiting on a failing
 * download still reaches the error view while garbage collections run.
 */
package com.didi.drn.container

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.router.adapter.DRNRouterInspector
import com.didi.drn.testing.ShadowArguments
import com.didichuxing.apollo.sdk.Apollo
import com.draberio.bundle.manager.BundleManagerConfig
import com.didi.drn.R
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class DRNPageRenderTest {
    private val server = MockWebServer()
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        // Every bundle request in the first test gets a 500. The second test sets its own
        // dispatcher, which replaces this queue.
        repeat(10) { server.enqueue(MockResponse().setResponseCode(500)) }
        DRNEngine.init(app, DRNSDKConfig.Builder().build())
        Apollo.set(BundleManagerConfig.TOGGLE, true, JSONObject(mapOf("server_url" to server.url("/").toString())))
        // A limit of 2 matches the first test: the first error view keeps the bundle, and the
        // second one, after a retry, deletes it.
        Apollo.set("drn_engine_config", true, JSONObject(mapOf("retry_times_delete_bundle" to 2)))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // The view itself is tested first, then each child in index order; the first match wins,
        // and null means none.
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun awaitView(root: View, match: (View) -> Boolean): View {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds,
        // before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            find(root, match)?.let { return it }
            Thread.sleep(25)
        }
        fail("view not shown")
        // fail always throws; this throw lets the function end without a View to return.
        throw AssertionError()
    }

    @Test
    fun failedPageShowsErrorViewWhoseRetryLoadsAgainAndDropsTheBundleAtTheLimit() {
        // A file inside the demo bundle's 1.0 folder under the download root shows whether the
        // bundle is still on disk.
        val kept = File(BundleDownloadManager.getRootPath(null), "demo/1.0/kept").apply { parentFile!!.mkdirs(); writeText("x") }

        // The router must accept the page link, and the activity is then built from the intent it
        // started.
        assertTrue(DRNRouterInspector.routeToDRNPageWithURL(app, "https://m.example.com/p?drn=1&drnBundle=demo&drnPage=home"))
        val activity = Robolectric.buildActivity(DRNActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        val isErrorView = { v: View -> v.id == R.id.rn_error_view }

        // The bundle server fails: the page shows its error view and keeps the bundle.
        val errorView = awaitView(root, isErrorView)
        assertTrue(kept.exists())

        // Retry loads the page again; it fails again, and the second error view drops the bundle.
        assertEquals("页面加载失败", (errorView.findViewById<TextView>(R.id.rn_error_text)).text.toString())
        // Its picture and retry button show (the committed R ids resolve to the shipped art).
        assertEquals("icon_rn_error_connectfail", app.resources.getResourceEntryName(R.drawable.icon_rn_error_connectfail))
        // A positive intrinsic width shows the drawable really loaded.
        assertTrue(errorView.findViewById<ImageView>(R.id.rn_error_image).drawable.intrinsicWidth > 0)
        assertNotNull(app.getDrawable(R.drawable.rn_error_reload_btn_bg))
        assertNotNull(errorView.findViewById<View>(R.id.rn_error_reload).background)
        errorView.findViewById<View>(R.id.rn_error_reload).performClick()
        // The match must be a new error view, not the first one still in the tree.
        awaitView(root) { isErrorView(it) && it !== errorView }
        assertFalse(kept.exists())
    }

    @Test
    fun pageWaitingForItsDownloadLeavesTheLoadingViewThoughTheCollectorRuns() {
        // The server has the page's bundle; its download fails and is retried after a pause.
        server.dispatcher = object : Dispatcher() {
            // Every request gets this same JSON, the download URL included, so the fetched file is
            // this text and cannot match an md5 of "x".
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"errno":0,"data":{"bundleName":"demo","bundleVersion":"1.0","buildVersion":1,"downloadURL":"${server.url("/demo.zip")}","md5":"x"}}"""
            )
        }
        assertTrue(DRNRouterInspector.routeToDRNPageWithURL(app, "https://m.example.com/p?drn=1&drnBundle=demo&drnPage=home"))
        val root = Robolectric.buildActivity(DRNActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().window.decorView
        val isErrorView = { v: View -> v.id == R.id.rn_error_view }

        // The page holds only its listener while it waits; garbage collections must not lose the answer.
        for (i in 0 until 100) {
            if (find(root, isErrorView) != null) break
            System.gc()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(find(root, isErrorView))
    }
}
