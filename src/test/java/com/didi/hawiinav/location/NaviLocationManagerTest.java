/*
 * Checks that NaviLocationManager passes each device fix to every added listener, ignores a
 * repeated add, and stops delivering to a removed listener. Under Robolectric the test grants
 * location permissions, feeds fixes through the shadow LocationManager, and idles the main looper
 * so delivery happens before each assertion. A @Before step clears DIDILocationManager's static
 * instance field by reflection.
 */
package com.didi.hawiinav.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviLocationManagerTest {

    /**
     * Keeps only delivered fixes; error and status callbacks are ignored.
     */
    private static class Recorder implements DIDILocationListener {
        final List<DIDILocation> fixes = new ArrayList<>();

        @Override
        public void onLocationChanged(DIDILocation location) {
            fixes.add(location);
        }

        @Override
        public void onLocationError(int errType, ErrInfo errInfo) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String description) {
        }
    }

    /** The location SDK's manager is one a process, bound to its first application; each test has a new one. */
    @Before
    public void forgetAnEarlierTestsLocationManager() throws Exception {
        java.lang.reflect.Field instance = DIDILocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The receiver is null because the field is static, and the value null drops the earlier
        // instance.
        instance.set(null, null);
    }

    @Test
    public void oneDeviceFixReachesEveryRegisteredListenerUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        NaviLocationManager manager = NaviLocationManager.getInstance();
        manager.addLocationListener(app, first);
        manager.addLocationListener(app, second);
        // first is added twice; the counts below show it still gets one copy per fix.
        manager.addLocationListener(app, first);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.3);
        fix.setTime(1000);
        shadowOf(system).simulateLocation(fix);
        // Runs the delivery work queued on the main looper before the counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, first.fixes.size());
        assertEquals(1, second.fixes.size());
        assertEquals(39.9, second.fixes.get(0).getLatitude(), 1e-9);

        manager.removeLocationListener(first);
        // The clock is advanced 10 s, and the second fix gets time 11000 and the current elapsed
        // time, 10 s after the first fix's 1000.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The copy keeps the first fix's provider and longitude; only latitude and times change.
        Location next = new Location(fix);
        next.setLatitude(39.91);
        next.setTime(11000);
        next.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(system).simulateLocation(next);
        ShadowLooper.idleMainLooper();
        // The removed listener stays at one fix while the remaining one receives its second.
        assertEquals(1, first.fixes.size());
        assertEquals(2, second.fixes.size());
        // Removes the last listener, so this test leaves none registered.
        manager.removeLocationListener(second);
    }
}
