package com.garvilix.prism.monitor.event;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.garvilix.prism.monitor.PrismMonitor;
import com.garvilix.prism.monitor.core.WindowCallbacks;
import com.garvilix.prism.monitor.model.EventData;

/**
 * Wraps a window's callback: each finished touch and, when key monitoring is on, each key press is
 * told to the monitor before the window handles it.
 */
public class PrismMonitorWindowCallbacks extends WindowCallbacks {

    public PrismMonitorWindowCallbacks(Window window) {
        super(window.getCallback());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            PrismMonitor.getInstance().postEvent(EventData.EVENT_TOUCH);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PrismMonitor monitor = PrismMonitor.getInstance();
        if (monitor.isKeyMonitorEnabled() && event.getAction() == KeyEvent.ACTION_UP) {
            monitor.dispatchKeyEvent(event.getKeyCode());
        }
        return super.dispatchKeyEvent(event);
    }
}
