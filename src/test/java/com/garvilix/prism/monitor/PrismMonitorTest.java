/*
 * Checks that a started PrismMonitor wraps the callback of a newly built activity window in
 * WindowCallbacks, so touches and keys dispatched to it reach the registered listeners. Once
 * stopped, the window's callback is no longer a WindowCallbacks, and a posted event no longer
 * reaches the event listener.
 */
package com.garvilix.prism.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.garvilix.prism.monitor.core.WindowCallbacks;
import com.garvilix.prism.monitor.model.EventData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrismMonitorTest {

    @Test
    public void touchesAndKeysOfAWindowReachTheListenersWhileMonitoring() {
        PrismMonitor monitor = PrismMonitor.getInstance();
        monitor.init(RuntimeEnvironment.getApplication());
        List<Integer> events = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        monitor.addMonitorListener(data -> events.add(data.eventType));
        monitor.addKeyMonitorListener(keys::add);
        monitor.setKeyMonitorEnabled(true);
        monitor.startMonitor();

        // The activity is built after startMonitor, so its window is created while monitoring is
        // on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        assertTrue(window.getCallback() instanceof WindowCallbacks);
        // An ACTION_UP touch at (1,1) must give one EVENT_TOUCH in events; the back-key up event
        // must show up only in keys.
        window.getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of(EventData.EVENT_TOUCH), events);
        assertEquals(List.of(KeyEvent.KEYCODE_BACK), keys);

        monitor.stopMonitor();
        assertFalse(window.getCallback() instanceof WindowCallbacks);
        // Posted after stopMonitor, the screen-off event must not reach the listener, so the list
        // keeps its single touch entry.
        monitor.postEvent(EventData.EVENT_SCREEN_OFF);
        assertEquals(1, events.size());
    }
}
