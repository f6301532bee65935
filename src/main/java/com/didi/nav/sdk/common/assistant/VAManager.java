package com.didi.nav.sdk.common.assistant;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the voice assistant to the navigation page that is open. The guide bubble over its button
 * is shown at most once a week; its showing and tapping are reported with where the car was.
 */
public final class VAManager {
    private static final VAManager INSTANCE = new VAManager();
    private static final String GUIDE_PREFS = "nav_voice_assistant";
    private static final String KEY_GUIDE_SHOWN = "guide_show_time";
    private static final long GUIDE_INTERVAL_MS = 7L * 24 * 3600 * 1000;
    private SelfNavigationCallback navigationCallback;

    private VAManager() {
    }

    public static VAManager getInstance() {
        return INSTANCE;
    }

    public void setNavigationCallback(SelfNavigationCallback callback) {
        navigationCallback = callback;
    }

    public SelfNavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    /** Whether the driver has the assistant switched on, kept across starts. */
    public void setVoiceAssistOpen(Context context, boolean open) {
        context.getSharedPreferences("voice_assist", Context.MODE_PRIVATE).edit().putBoolean("open", open).apply();
    }

    public void release() {
        navigationCallback = null;
    }

    public boolean shouldShowGuideBubble(Context context) {
        long last = context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE).getLong(KEY_GUIDE_SHOWN, 0);
        return System.currentTimeMillis() - last >= GUIDE_INTERVAL_MS;
    }

    public void saveGuideShowTime(Context context, long time) {
        context.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_GUIDE_SHOWN, time).apply();
    }

    public void onGuideTipsShow(LatLng carPoint, String content) {
        track("map_navi_voice_guide_sw", carPoint, content);
    }

    public void onGuideTipsClick(LatLng carPoint, String content) {
        track("map_navi_voice_guide_ck", carPoint, content);
    }

    private static void track(String event, LatLng carPoint, String content) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("content", content);
        if (carPoint != null) {
            attrs.put("lat", carPoint.latitude);
            attrs.put("lng", carPoint.longitude);
        }
        Omega.trackEvent(event, attrs);
    }
}
