/*
 * Builds the self-drive page's view layer on a map view and a container. The constructor adds a
 * hidden guidance panel to the container, showGuidance fills and reveals it, and setNight swaps
 * its skin. Map access goes straight to the MapView, the back key is offered to the voice panel
 * first, and the foreground flag is only stored and read back.
 */
package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.nav.sdk.common.widget.full.NavNormalView;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;

/** The self-drive page's full-screen map, the guidance panel at its top, and the voice panel over it. */
public class SelfNaviView implements SelfNaviContract.ISelfNaviView {
    final Activity activity;
    final MapView mapView;
    final ViewGroup container;
    final NavNormalView guidanceView;
    boolean foreground;

    public SelfNaviView(Activity activity, MapView mapView, ViewGroup container) {
        this.activity = activity;
        this.mapView = mapView;
        this.container = container;
        // The panel stays hidden, at full width and its own height, until the first showGuidance
        // call.
        guidanceView = new NavNormalView(activity);
        guidanceView.setVisibility(View.GONE);
        container.addView(guidanceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showGuidance(String distance, String unit, String roadName) {
        guidanceView.setDistance(false, distance, unit);
        guidanceView.setRoadName(roadName);
        guidanceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNight(boolean night) {
        guidanceView.onSkinChanged(night ? NightSkinProvider.getInstance() : DaySkinProvider.getInstance());
    }

    @Override
    public void setOnCloseListener(View.OnClickListener listener) {
        guidanceView.setOnCloseClickListener(listener);
    }

    @Override
    public DidiMap getMap() {
        return mapView.getMap();
    }

    /** Back closes an open voice panel before it reaches the page. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the voice view exists, back quits it with code 2 and is consumed, so the page
        // never sees that press; other keys, or back with no voice view, return false for the page
        // to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK && VoiceManager.getInstance().getDidiVoiceView() != null) {
            VoiceManager.getInstance().getDidiVoiceView().getPresenter().quit(2);
            return true;
        }
        return false;
    }

    @Override
    public void setForeground(boolean foreground) {
        // Only recorded; nothing in this view changes with it.
        this.foreground = foreground;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }
}
