/*
 * Turns touches into drags, flings and pinch scales for an OnGestureListener. Each event goes to
 * the scale detector first. It reaches the gesture detector only when no pinch is in progress, so
 * a pinch does not also drag.
 */
package com.didi.sdk.keyreport.ui.widge.photo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Turns touches on a picture or video into drags, flings and pinch scales. */
public class CustomGestureDetector {
    public interface OnGestureListener {
        void onDrag(float dx, float dy);

        void onFling(float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;

    public CustomGestureDetector(Context context, final OnGestureListener listener) {
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distance as previous minus current position. Negating it
                // gives the finger's direction: a move from x 100 to 110 arrives as -10 and is
                // passed on as dx +10.
                listener.onDrag(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onFling(velocityX, velocityY);
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so 1.1 means the span grew
                // 10% since the last call. The focus is the pinch center.
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean scaled = scales.onTouchEvent(event);
        // The scale detector always sees the event. The short-circuit skips the gesture detector
        // during a pinch, and true is returned if either detector handled the event.
        return (!scales.isInProgress() && gestures.onTouchEvent(event)) || scaled;
    }
}
