/*
 * Checks the order of the React packages a new host gets: the built-in main package first, the
 * turbo package second, then the packages that the app's provider registers.
 */
package com.didi.drn.core

import com.didi.drn.turbo.DRNTurboReactPackage
import com.didi.peizhen.drn.PZDrnPackage
import com.facebook.react.shell.MainReactPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DRNReactHostCreateHelperTest {

    @Test
    fun hostGetsTheBuiltInPackagesThenTheAppsProviders() {
        val packages = DRNReactHostCreateHelper().createReactPackages()

        assertTrue(packages[0] is MainReactPackage)
        assertTrue(packages[1] is DRNTurboReactPackage)
        // The app's provider (from the service registry) adds its four packages after them.
        assertEquals(6, packages.size)
        // Only the presence of the app's package is checked, not its position among the last four.
        assertTrue(packages.drop(2).any { it is PZDrnPackage })
    }
}
