// Stand-in for the map renderer SDK: the navigation map (a DidiMap with navigation extras).
package com.didi.map.outer.map;

import java.util.ArrayList;
import com.didi.hawiinav.outer.navigation.BindEngineWrap;
import com.didi.map.outer.model.LatLng;
import java.util.List;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventRoutePoint;

public class DidiMapExt extends DidiMap {
    /** A link of a junction (MJO) model. */
    public static class MJOLinkInfo {
        public long linkId;
        public int startNum;
        public int endNum;
    }

    private final java.util.Map<String, Boolean> vecEnlargeVisible = new java.util.HashMap<>();
    private boolean fishBoneGrayBubbleOnly;
    private DidiMap.OnMapClickListener naviMapClickListener;
    private DidiMap.OnPolylineClickListener naviPolylineClickListener;
    private java.util.List<Long> trafficIcons = new java.util.ArrayList<>();

    protected DidiMapExt(MapView view, MapOptions options) {
        super(view, options);
    }

    public void clearHWBussColliedRoute() {
    }

    /** True when an enlarged view of that id is shown (and now changes visibility). */
    public boolean setVecEnlargeIsVisible(String id, boolean visible) {
        if (!vecEnlargeVisible.containsKey(id)) {
            return false;
        }
        vecEnlargeVisible.put(id, visible);
        return true;
    }

    /** True when an enlarged view of that id existed and was removed. */
    public boolean destroyNewVecEnlarge(String id) {
        return vecEnlargeVisible.remove(id) != null;
    }

    public void destroyAllVecEnlarge() {
        vecEnlargeVisible.clear();
    }

    public void refeshTrafficIcon(java.util.List<Long> ids) {
        trafficIcons = ids == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(ids);
    }

    public void setDisplayFishBoneGrayBubbleOnly(boolean only) {
        fishBoneGrayBubbleOnly = only;
    }

    public void setNaviOnMapClickListener(DidiMap.OnMapClickListener listener) {
        naviMapClickListener = listener;
    }

    public void setNaviOnPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
        naviPolylineClickListener = listener;
    }

    private boolean allTrafficIconVisible = true;
    private boolean mjoEnabled;
    private boolean trafficDrawer;
    private byte[] extendEventData;
    private final java.util.Set<Long> specialBubbles = new java.util.HashSet<>();

    public void setAllTrafficIconVisible(boolean visible) {
        allTrafficIconVisible = visible;
    }

    public void setExtendEventData(byte[] data) {
        extendEventData = data;
    }

    public void setMJOEnabled(boolean enabled) {
        mjoEnabled = enabled;
    }

    public void switchTrafficDrawer(boolean on) {
        trafficDrawer = on;
    }

    public void removeSpecialBubble(long id) {
        specialBubbles.remove(id);
    }

    // ---- members added for nav-engine callers ----

    public void addScaleChangeListener(Object p0) {
    }

    public Object addSpecialBubble(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }

    public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
        return new ArrayList<>();
    }

    public List<TrafficEventRoutePoint> getTrafficEventsPointInfo() {
        return new ArrayList<>();
    }

    public void removeScaleChangeListener(Object p0) {
    }

    public DidiMapExt setBindEngine(BindEngineWrap p0) {
        return null;
    }

    public DidiMapExt setBindEngine(Object p0) {
        return null;
    }

    public Object setVecEnlargeData(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }

    public Object updateSpecialBubble(Object p0, Object p1) {
        return null;
    }
}
