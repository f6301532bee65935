package com.didi.common.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a Map from one vendor. Views placed at a coordinate are kept as children
 * with the coordinate and angle they were placed at; touch events go to the registered listeners.
 */
public class MapView extends android.widget.FrameLayout {

    /** Hears the touch events of the map view. */
    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private MapVendor mapVendor = MapVendor.DIDI;
    private final List<TouchEventListener> touchEventListeners = new ArrayList<>();
    private boolean paddingUpdated;

    public MapView(Context context) {
        super(context);
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    public void switchMapVendor(MapVendor vendor) {
        if (vendor != null) {
            mapVendor = vendor;
        }
    }

    public void addTouchEventListener(TouchEventListener listener) {
        if (listener != null && !touchEventListeners.contains(listener)) {
            touchEventListeners.add(listener);
        }
    }

    public void removeTouchEventListener(TouchEventListener listener) {
        touchEventListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (TouchEventListener listener : new ArrayList<>(touchEventListeners)) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void placeView(View view, float lat, float lng) {
        placeViewWithAngle(view, lat, lng, 0);
    }

    /** Puts the view on the map at the coordinate, turned by the angle in degrees. */
    public void placeViewWithAngle(View view, float lat, float lng, int angle) {
        if (view == null) {
            return;
        }
        if (view.getParent() != this) {
            addView(view);
        }
        view.setTag(new float[]{lat, lng});
        view.setRotation(angle);
    }

    public void refreshMap() {
        invalidate();
        requestLayout();
    }

    public void updatePadding(boolean updated) {
        paddingUpdated = updated;
        requestLayout();
    }
}
