/*
 * Installs a touch listener that reports touch-down coordinates, pressure, size and tool type to a
 * callback, and removes it again. Both methods return false for a null view.
 */
package com.didi.drn.hummerx.viewutils;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewUtilsServiceImpl implements ViewUtilsService {

    @Override
    public boolean attachClickTrack(View view, ClickTrackCallback callback) {
        if (view == null) return false;
        // setOnTouchListener replaces any listener the view already had, and detachClickTrack
        // clears the listener whatever its origin.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (callback != null) {
                        Map<String, Object> trackData = new HashMap<>();
                        trackData.put("pressure", event.getPressure());
                        trackData.put("size", event.getSize());
                        trackData.put("rawX", event.getRawX());
                        trackData.put("rawY", event.getRawY());
                        trackData.put("x", event.getX());
                        trackData.put("y", event.getY());
                        // Reads the first pointer's tool type as a float, like the other values.
                        trackData.put("toolType", (float) event.getToolType(0));
                        callback.onClickTrack(trackData);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still runs.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean detachClickTrack(View view) {
        if (view == null) return false;
        view.setOnTouchListener(null);
        return true;
    }
}
