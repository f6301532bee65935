package com.didi.drn.testing;

import com.facebook.jni.HybridData;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;
import com.facebook.react.runtime.cxxreactpackage.CxxReactPackage;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Does the host's native part of its TurboModule registry in tests: the engine's libraries count as
 * loaded and DefaultTurboModuleManagerDelegate gets no C++ half, so its Java lookup over the host's
 * packages runs as on a device.
 */
public class ShadowTurboModuleRegistry {

    @Implements(SoLoader.class)
    public static class ShadowSoLoader {
        @Implementation
        protected static boolean loadLibrary(String name) {
            return true;
        }
    }

    @Implements(DefaultTurboModuleManagerDelegate.class)
    public static class ShadowDefaultTurboModuleManagerDelegate {
        @Implementation
        protected static HybridData initHybrid(List<? extends CxxReactPackage> cxxReactPackages) {
            return null;
        }
    }
}
