/*
 * Offers a lazily created shared instance whose setters and actions accept map, marker, position
 * and flag arguments but keep none of them and return null.
 */
package com.didi.hawiinav.guide;

import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

public class GuideLineManager {
    private static GuideLineManager instance;

    /**
     * Returns null whatever map, position or flag is passed.
     */
    public Object attach(DidiMap p0, LatLng p1, NavigationFlag p2) {
        return null;
    }

    public Object bindCarMarker(Marker p0) {
        return null;
    }

    public Object clear(DidiMap p0) {
        return null;
    }

    public static GuideLineManager getInstance() {
        // The instance is made on the first call and reused after.
        if (instance == null) {
            instance = new GuideLineManager();
        }
        return instance;
    }

    public Object setCarMarker(Marker p0) {
        return null;
    }

    public Object setDestination(LatLng p0) {
        return null;
    }

    public Object setGuideEnabled(boolean p0) {
        return null;
    }

    public Object setGuideVisible(boolean p0) {
        return null;
    }

    public Object setVisible(boolean p0) {
        return null;
    }
}
