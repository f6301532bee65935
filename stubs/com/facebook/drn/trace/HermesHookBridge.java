// Stand-in for the DRN fork's native Hermes hook bridge: the hooks live in the fork's native library,
// which is not here, so installing them fails and no marker comes from the JS runtime; the listener is kept.
package com.facebook.drn.trace;

import java.util.Map;

public final class HermesHookBridge {

    /** Told about markers and diagnostics raised inside the JS runtime. */
    public interface Listener {
        void onDiagnostic(String traceId, String diagnosticCode);

        void onMarker(String traceId, String markerName, String bundlePath, Map<String, Object> payload);
    }

    private static volatile Listener listener;

    private HermesHookBridge() {
    }

    /** Installs (or, with false, switches off) the native hooks; false when they cannot be installed. */
    public static boolean install(boolean enabled) {
        return false;
    }

    public static void uninstall() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** Turns the runtime's DRN markers on or off; false when the native side is missing. */
    public static boolean setDRNMarkerEnabled(boolean enabled) {
        return false;
    }

    /** releaseSurface(surfaceId): drops what the native hooks keep for a surface. */
    public static void b(int surfaceId) {
    }
}
