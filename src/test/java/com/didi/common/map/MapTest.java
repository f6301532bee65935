/*
 * Robolectric tests for Map built over an IMapDelegate and a MapView. One checks that markers
 * added under a group name are hidden and removed together, and that removal happens only once.
 * The other checks that a touch listener set on Map hears events dispatched to its view. Each test
 * builds the delegate as a java.lang.reflect.Proxy, so no map engine is needed.
 */
package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void markersAreKeptByGroupUntilTheGroupIsRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Object> removed = new ArrayList<>();
        // The proxy answers addMarker with a new Marker named after the number of removals so far,
        // records the first argument of each remove call, and returns null for every other method.
        IMapDelegate vendor = (IMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMapDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addMarker")) {
                        return new Marker("m" + removed.size());
                    }
                    if (method.getName().equals("remove")) {
                        removed.add(args[0]);
                    }
                    return null;
                });
        Map map = new Map(app, vendor, new MapView(app));

        // A marker needs a position.
        assertNull(map.addMarkerToGroup("cars", new MarkerOptions()));
        // With a position set the marker is accepted, and the test expects the same options object
        // back, not a copy.
        MarkerOptions options = new MarkerOptions().position(new LatLng(39.9, 116.3));
        Marker car = map.addMarkerToGroup("cars", options);
        assertSame(options, car.getOptions());

        // Hiding the group reaches the marker itself, because isVisible then reports false.
        map.setGroupVisible("cars", false);
        assertFalse(car.isVisible());

        // Removing the group passes the marker to the delegate's remove exactly once.
        map.removeElementGroup("cars");
        assertEquals(1, removed.size());
        assertSame(car, removed.get(0));
        // The group is gone: removing it again takes nothing more off the map.
        map.removeElementGroup("cars");
        assertEquals(1, removed.size());
    }

    @Test
    public void aTouchListenerSetOnTheMapHearsTheViewsTouches() {
        Application app = RuntimeEnvironment.getApplication();
        IMapDelegate vendor = (IMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMapDelegate.class}, (proxy, method, args) -> null);
        MapView view = new MapView(app);
        Map map = new Map(app, vendor, view);
        final List<MotionEvent> heard = new ArrayList<>();
        // The listener is set on Map only, so the event dispatched on the view reaches it only if
        // Map attached it to the MapView it was given.
        map.setTouchEventListener(heard::add);

        // A down event at (10, 10); the listener must receive this same instance.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        assertEquals(1, heard.size());
        assertSame(down, heard.get(0));
    }
}
