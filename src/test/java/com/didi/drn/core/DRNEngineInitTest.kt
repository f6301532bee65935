package com.didi.drn.core

import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNReactPackageProvider
import com.didi.peizhen.drn.DRNHelper
import com.didichuxing.foundation.spi.ServiceLoader
import com.draberio.bundle.manager.DRNBundleManager
import com.didichuxing.apollo.sdk.Apollo
import com.draberio.bundle.manager.BundleManagerConfig
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DRNEngineInitTest {

    @Test
    fun hostInitHandsItsSettingsToTheEngine() {
        val server = MockWebServer().apply { start() }
        Apollo.set(BundleManagerConfig.TOGGLE, true, JSONObject(mapOf("server_url" to server.url("/").toString())))
        Apollo.set("drn_trace_switch", true, JSONObject(mapOf("context_enabled" to 1, "bundle_manager_enabled" to 1)))
        try {
            DRNHelper.initDrn(RuntimeEnvironment.getApplication())
            // The trace switches are read at init, and the base and common bundles are asked for.
            assertTrue(DRNBundleManager.bundleTraceEnabled)
            val asked = List(2) { server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("bundleName") }
            assertEquals(setOf(DRNBundleManager.BASE_BUNDLE, DRNBundleManager.COMMON_BUNDLE), asked.toSet())
        } finally {
            Apollo.set("drn_trace_switch", false, null)
            DRNBundleManager.setBundleTraceEnabled(false)
            server.shutdown()
        }

        assertTrue(DRNEngine.isInitialized())
        val params = DRNBundleManager.params!!
        // Logged out: no city, no user; the bundle server gets the host's language and the engine's version.
        assertEquals(-1, params.getCityId())
        assertEquals("zh-CN", params.getLanguage())
        assertEquals("0.77.2", params.getVersionName())
        assertEquals((params as BundleManagementModuleConfig).getUserId(), params.getExtraInfo())
        // The app's React packages are found for every host the engine makes.
        assertEquals(4, ServiceLoader.load(DRNReactPackageProvider::class.java).single().addReactPackage().size)
    }
}
