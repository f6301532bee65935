package com.didi.drn.core

import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNReactPackageProvider
import com.didi.peizhen.drn.DRNHelper
import com.didichuxing.foundation.spi.ServiceLoader
import com.draberio.bundle.manager.DRNBundleManager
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
        DRNHelper.initDrn(RuntimeEnvironment.getApplication())

        assertTrue(DRNEngine.isInitialized())
        val params = DRNBundleManager.params!!
        // Logged out: no city, no user; the bundle server gets the host's language and the engine's version.
        assertEquals(-1, params.getCityId())
        assertEquals("zh-CN", params.d())
        assertEquals("0.77.2", params.getVersionName())
        assertEquals((params as BundleManagementModuleConfig).j(), params.getExtraInfo())
        // The app's React packages are found for every host the engine makes.
        assertEquals(4, ServiceLoader.load(DRNReactPackageProvider::class.java).single().a().size)
    }
}
