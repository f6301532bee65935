// Stand-in for the map renderer SDK: the navigation map (a DidiMap with navigation extras).
package com.didi.map.outer.map;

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

    DidiMapExt(MapView view, MapOptions options) {
        super(view, options);
    }

    public void clearHWBussColliedRoute() {
    }

    public void setVecEnlargeIsVisible(String id, boolean visible) {
        vecEnlargeVisible.put(id, visible);
    }

    public void destroyNewVecEnlarge(String id) {
        vecEnlargeVisible.remove(id);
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
}
