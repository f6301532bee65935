/*
 * Checks that a MapView's map is built only once its GL surface texture arrives. Each test gets a
 * fresh MapView from the field initializers and takes the HWTextureMapView that MapView holds as
 * its first child. It fires the surface listener by hand and drains the main looper, then checks
 * the ready callback, queued render tasks, a destroy before any surface, and moves made through
 * the VirtualMapDelegate.
 */
package com.didi.hawaii.mapsdkv2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.didi.hawaii.mapsdkv2.HWDidiMap;
import com.didi.hawaii.mapsdkv2.HWTextureMapView;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HWTextureMapViewTest {
    private final MapView mapView = new MapView(RuntimeEnvironment.getApplication(),
            new MapOptions().camera(new CameraPosition(new LatLng(39.9, 116.4), 16, 30f, 90f)));
    /**
     * The cast fails with ClassCastException if the MapView's first child is not an
     * HWTextureMapView. JUnit builds a new test instance per test, so each test has its own view.
     */
    private final HWTextureMapView glView = (HWTextureMapView) mapView.getChildAt(0);

    /** The device's part: the GL surface arrives. */
    private void surfaceArrives() {
        glView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // Draining the main looper runs whatever the surface callback posted, so map creation has
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMapIsMadeOnceTheSurfaceIsThereAndQueuedRenderTasksRun() {
        DidiMap[] ready = new DidiMap[1];
        boolean[] rendered = new boolean[1];
        glView.setOnMapReadyCallback(map -> ready[0] = map);
        glView.queueRenderEvent(() -> rendered[0] = true);
        // The looper is drained here too, which shows the callback and the render task stay
        // pending while there is no surface, rather than just not having run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ready[0]);
        assertFalse(rendered[0]);

        surfaceArrives();

        assertTrue(ready[0] instanceof HWDidiMap);
        assertSame(mapView, ready[0].getMapView());
        assertTrue(rendered[0]);
        GLBaseMapView baseMap = glView.getGLViewManage().baseMapView;
        // Both expected numbers are ones passed to the CameraPosition in the field initializer.
        assertEquals(16f, baseMap.J0(), 1e-4);
        assertEquals(90f, baseMap.H0(), 0);
    }

    @Test
    public void aMapViewDestroyedBeforeItsSurfaceMakesNoMap() {
        DidiMap[] ready = new DidiMap[1];
        glView.setOnMapReadyCallback(map -> ready[0] = map);
        mapView.onDestroy();

        surfaceArrives();

        assertNull(ready[0]);
        // Registering again after the destroy still delivers nothing.
        glView.setOnMapReadyCallback(map -> ready[0] = map);
        assertNull(ready[0]);
    }

    @Test
    public void theVirtualMapDelegateMovesTheBaseMapAtOnceWithoutAnimation() {
        surfaceArrives();
        VirtualMapDelegate delegate = glView.getGLViewManage().baseMapView.virtualMapDelegate;
        GLBaseMapView baseMap = glView.getGLViewManage().baseMapView;

        delegate.setScaleLevel(18, false, 0, 0, 0);
        delegate.setCenterMapPoint(30.5, 120.5, false, 0, 0, 0);
        delegate.updateValues(30.6, 120.6, 45f);

        assertEquals(18f, delegate.getScaleLevel(), 1e-4);
        assertEquals(0.25f, delegate.getScale(), 1e-6);
        // The latitude stays 30.5 from setCenterMapPoint, while the longitude and angle checks
        // expect the 120.6 and 45 given to updateValues.
        assertEquals(30.5, baseMap.p0().latitude, 0);
        assertEquals(120.6, baseMap.y0().position.longitude, 0);
        assertEquals(45f, baseMap.y0().angle, 0);
        assertEquals(45f, baseMap.F0().direction, 0);
    }
}
