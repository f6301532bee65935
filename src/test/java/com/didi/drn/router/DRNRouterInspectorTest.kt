package com.didi.drn.router

import com.didi.drn.DRNEngine
import com.didi.drn.business.delegate.DRNDelegate
import com.didi.drn.business.delegate.DRNDelegateManager
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.router.adapter.DRNRouterInspector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DRNRouterInspectorTest {

    @Test
    fun pageLinkBecomesTheContainerArguments() {
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        // drnPage is percent-encoded as detail%2Fa and must come out as detail/a, both in
        // config.page and in the stored URL. The extra from param is copied into the bundle as-is.
        val url = "https://m.example.com/p?drn=1&drnBundle=demo&drnPage=detail%2Fa&from=x"
        assertTrue(DRNRouterInspector.isDRNPage(url))
        assertFalse(DRNRouterInspector.isDRNPage("https://m.example.com/p?drn=0&drnBundle=demo"))

        // An object with no overrides. The bundle stores a key under which DRNDelegateManager
        // returns this same instance.
        val delegate = object : DRNDelegate {}
        val bundle = DRNRouterInspector.buildAndroidBundle(url, delegate)!!
        @Suppress("DEPRECATION")
        val config = bundle.getSerializable("DRN_INSTANCE_CONFIG") as DRNInstanceConfig
        assertEquals("demo", config.bundle)
        assertEquals("detail/a", config.page)
        assertEquals(listOf(url.replace("%2F", "/")), config.urls)
        assertEquals(DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE, config.loadMode)
        assertEquals("x", bundle.getString("from"))
        assertSame(delegate, DRNDelegateManager.get(bundle.getString("DRN_CONTAINER_DELEGATE")!!))
    }

    @Test
    fun lockedBundleOpensFromItsDevServer() {
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        // The lock store is shared state, so it is forced on here and cleared and reset in
        // finally, keeping the override and entries out of other tests.
        DRNDevUrlLockStore.enabledOverride = true
        DRNDevUrlLockStore.put("demo", "http://devhost:8081/dev?drn=1&drnBundle=demo")
        try {
            val bundle = DRNRouterInspector.buildAndroidBundle("drn://router/page?drnBundle=demo&drnPage=home")!!
            @Suppress("DEPRECATION")
            val config = bundle.getSerializable("DRN_INSTANCE_CONFIG") as DRNInstanceConfig
            // The link's drnPage is appended to the locked server's URL, and that URL is the only
            // one.
            assertEquals("http://devhost:8081/dev?drn=1&drnBundle=demo&drnPage=home", config.urls.single())
            assertEquals(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE, config.loadMode)
        } finally {
            DRNDevUrlLockStore.clearAll()
            DRNDevUrlLockStore.enabledOverride = null
        }
        // With the lock cleared, a drn link whose host is not router yields no bundle at all.
        assertNull(DRNRouterInspector.buildAndroidBundle("drn://other/page?drnBundle=demo"))
    }

    @Test
    fun bundleLinkWithoutUrlsOpensTheContainerWithTheLinkItself() {
        val app = RuntimeEnvironment.getApplication()
        DRNEngine.init(app, DRNSDKConfig.Builder().build())
        val url = "drn://router/page?drnBundle=demo&drnPage=home"
        // routeToDRNPageWithURL starts the container activity itself. The config read back from
        // the next started activity holds the original link, unchanged, as its only URL.
        assertTrue(DRNRouterInspector.routeToDRNPageWithURL(app, url))
        @Suppress("DEPRECATION")
        val config = shadowOf(app).nextStartedActivity.getSerializableExtra("DRN_INSTANCE_CONFIG") as DRNInstanceConfig
        assertEquals(listOf(url), config.urls)
        assertEquals(DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE, config.loadMode)
    }
}
