/*
 * Checks the React package list that DRNReactHostCreateHelper builds, and that a TurboModule
 * delegate built from that list can create every listed module. The built-in packages come first
 * and the app's provider packages follow. The second test installs the SoLoader and delegate
 * shadows named in its Config.
 */
package com.didi.drn.core

import com.didi.drn.testing.ShadowTurboModuleRegistry
import com.didi.drn.turbo.DRNTurboReactPackage
import com.didi.peizhen.drn.PZDrnPackage
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DRNReactHostCreateHelperTest {

    @Test
    fun hostGetsTheBuiltInPackagesThenTheAppsProviders() {
        // Order is checked by index, so inserting a package ahead of these two breaks the test.
        val packages = DRNReactHostCreateHelper().createReactPackages()

        assertTrue(packages[0] is MainReactPackage)
        assertTrue(packages[1] is DRNTurboReactPackage)
        // The app's provider (from the service registry) adds its four packages after them.
        assertEquals(6, packages.size)
        assertTrue(packages.drop(2).any { it is PZDrnPackage })
    }

    /** The bridgeless host asks its TurboModule delegate, built as createReactHost builds it, for each module. */
    @Test
    @Config(shadows = [ShadowTurboModuleRegistry.ShadowSoLoader::class, ShadowTurboModuleRegistry.ShadowDefaultTurboModuleManagerDelegate::class])
    fun hostsTurboModuleRegistryServesEveryModuleOfTheProjectsPackages() {
        val packages = DRNReactHostCreateHelper().createReactPackages()
        val registry = DefaultTurboModuleManagerDelegate.Builder().setPackages(packages)
            .setReactApplicationContext(ReactApplicationContext(RuntimeEnvironment.getApplication())).build()

        // drop(1) skips MainReactPackage. Only BaseReactPackage subclasses are checked, by every
        // name their info provider lists, and each assert message is the module name.
        for (reactPackage in packages.drop(1).filterIsInstance<BaseReactPackage>()) {
            for (name in reactPackage.reactModuleInfoProvider.reactModuleInfos.keys) {
                assertNotNull(name, registry.getModule(name))
            }
        }
        // HMDRNStorage is also checked directly by name.
        assertNotNull(registry.getModule("HMDRNStorage"))
    }
}
