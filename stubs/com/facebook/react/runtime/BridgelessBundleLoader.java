// Stand-in for the DRN fork's addition to react-android: loads one more bundle into a bridgeless host's running instance.
package com.facebook.react.runtime;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;

import java.util.function.Consumer;

/** Reaches the host's running ReactInstance (package-private upstream), where the bridge's CatalystInstance cannot load scripts. */
public final class BridgelessBundleLoader {

    private BridgelessBundleLoader() {
    }

    /** Runs the loader against the host's instance; onLoaded gets the bundle's source URL once it has loaded. */
    public static void loadBundle(ReactHostImpl host, JSBundleLoader loader, Consumer<String> onLoaded) {
        host.loadBundle(new JSBundleLoader() {
            @Override
            public String loadScript(JSBundleLoaderDelegate delegate) {
                String sourceUrl = loader.loadScript(delegate);
                onLoaded.accept(sourceUrl);
                return sourceUrl;
            }
        });
    }
}
