/*
 * Checks that HummerxDrnPackage can build each module it lists. The module infos name 52 modules,
 * and for every name getModule returns a module whose getName gives that name back.
 */
package com.didi.drn.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class}, instrumentedPackages = "com.facebook.react.bridge")
public class HummerxDrnPackageTest {

    /** The host reads the package's module list and asks for each module by its name. */
    @Test
    public void createsEveryListedModule() {
        HummerxDrnPackage drnPackage = new HummerxDrnPackage();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, ReactModuleInfo> infos = drnPackage.getReactModuleInfoProvider().getReactModuleInfos();
        assertEquals(52, infos.size());
        // A null module or a name mismatch fails with the name as the message, pointing at the
        // entry on which the info list and the factory disagree.
        for (String name : infos.keySet()) {
            NativeModule module = drnPackage.getModule(name, context);
            assertNotNull(name, module);
            assertEquals(name, module.getName());
        }
    }
}
