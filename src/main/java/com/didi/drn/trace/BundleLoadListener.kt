package com.didi.drn.trace

import com.facebook.react.bridge.ReactMarkerConstants

/** Told the React engine's Fabric markers (bundle runs, surface start) while registered. */
interface BundleLoadListener {
    fun onFabricMarker(markerName: ReactMarkerConstants?, bundlePath: String?, instanceHashCode: Int, processTimeMillis: Long)
}
