// Stand-in for the map renderer SDK: a real View holding one DidiMap and its GL map view; nothing is rendered.
package com.didi.map.outer.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.hawaii.mapsdkv2.HWTextureMapView;

public class MapView extends FrameLayout {
    private final DidiMap map;
    private MapOpenGL glView;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapOptions options = new MapOptions();
        map = new DidiMapExt(this, options);
        addGLView(options);
    }

    public MapView(Context context, MapOptions options) {
        super(context);
        MapOptions mapOptions = options == null ? new MapOptions() : options;
        map = new DidiMapExt(this, mapOptions);
        addGLView(mapOptions);
    }

    private void addGLView(MapOptions options) {
        HWTextureMapView view = new HWTextureMapView(getContext(), options);
        glView = view;
        addView(view);
    }

    public DidiMap getMap() {
        return map;
    }

    /** Calls back once the view is attached (at once when it is). */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) {
            return;
        }
        if (isAttachedToWindow()) {
            callback.onMapReady(map);
        } else {
            post(() -> callback.onMapReady(map));
        }
    }

    public void onStart() {
        map.onStart();
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onStop() {
        map.onStop();
    }

    public void onDestroy() {
        glView.onDestroy();
        map.onDestroy();
    }
}
