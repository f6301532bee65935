/*
 * Robolectric tests of the dev-URL lock. A router link stores or clears a dev-server URL for a
 * bundle in DRNDevUrlLockStore, and DRNDevUrlLockConfigResolver rewrites a config for that bundle
 * to load from it. setUp initialises the engine and forces the store on through enabledOverride.
 * tearDown clears every lock and resets the override, so no state leaks between tests.
 */
package com.didi.drn.debugpanel

import org.robolectric.RuntimeEnvironment
import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockConfigResolver
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.router.adapter.DRNRouterInspector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DRNDevUrlLockTest {
    /**
     * Names bundle demo and page home. The second test stores this URL under the name other, and
     * the resolver then leaves the config unchanged.
     */
    private val dev = "http://127.0.0.1:8081/dev?drn=1&drnBundle=demo&drnPage=home"

    @Before
    fun setUp() {
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        DRNDevUrlLockStore.enabledOverride = true
    }

    @After
    fun tearDown() {
        DRNDevUrlLockStore.clearAll()
        DRNDevUrlLockStore.enabledOverride = null
    }

    @Test
    fun routerLinkLocksAndUnlocksTheDevUrl() {
        // Percent-encoded so the dev URL's own query does not mix with the link's parameters.
        val lock = "drn://router/bundle?action=lockDevUrl&bundleName=demo&devServerUrl=" + android.net.Uri.encode(dev)
        assertTrue(DRNRouterInspector.checkDRNRouterBundle(lock))
        assertEquals(dev, DRNDevUrlLockStore.find("demo")?.devServerUrl)

        // A page of the locked bundle now loads from the dev server, keeping its own page and query.
        val config = DRNInstanceConfig(bundle = "demo", page = "detail", urls = listOf("https://cdn/x.bundle?a=1"))
        val resolved = DRNDevUrlLockConfigResolver.resolve(config)
        // Worked example: drnPage becomes detail, the CDN URL's a=1 is appended, and one URL
        // remains.
        assertEquals("http://127.0.0.1:8081/dev?drn=1&drnBundle=demo&drnPage=detail&a=1", resolved.urls.single())
        assertEquals(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE, resolved.loadMode)

        assertTrue(DRNRouterInspector.checkDRNRouterBundle("drn://router/bundle?action=unlockDevUrl&bundleName=demo"))
        assertNull(DRNDevUrlLockStore.find("demo"))
    }

    @Test
    fun lockForAnotherBundleIsRejected() {
        DRNDevUrlLockStore.put("other", dev)
        val config = DRNInstanceConfig(bundle = "other", urls = listOf("https://cdn/x.bundle"))
        // Equality with the input means nothing was rewritten.
        assertEquals(config, DRNDevUrlLockConfigResolver.resolve(config))
    }

    @Test
    fun disabledStoreConsumesTheLinkWithoutWriting() {
        DRNDevUrlLockStore.enabledOverride = false
        // The link still counts as handled although nothing is written, while an unknown action
        // returns false.
        assertTrue(DRNRouterInspector.checkDRNRouterBundle("drn://router/bundle?action=lockDevUrl&bundleName=demo&devServerUrl=x"))
        DRNDevUrlLockStore.enabledOverride = true
        assertNull(DRNDevUrlLockStore.find("demo"))
        assertFalse(DRNRouterInspector.checkDRNRouterBundle("drn://router/bundle?action=nothing"))
    }
}
