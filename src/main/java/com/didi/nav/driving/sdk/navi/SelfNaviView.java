package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.sdk.assistant.business.VoiceManager;

/** The self-drive page's full-screen map, and the voice panel over it. */
public class SelfNaviView implements SelfNaviContract.ISelfNaviView {
    final Activity activity;
    final MapView mapView;
    final ViewGroup container;
    boolean foreground;

    public SelfNaviView(Activity activity, MapView mapView, ViewGroup container) {
        this.activity = activity;
        this.mapView = mapView;
        this.container = container;
    }

    @Override
    public DidiMap getMap() {
        return mapView.getMap();
    }

    /** Back closes an open voice panel before it reaches the page. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && VoiceManager.getInstance().getDidiVoiceView() != null) {
            VoiceManager.getInstance().removeDidiVoiceView(2);
            return true;
        }
        return false;
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }
}
