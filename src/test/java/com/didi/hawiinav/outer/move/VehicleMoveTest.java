/*
 * Feeds VehicleMove eight slow, barely shifting GPS fixes and then five fixes at speed 8. It
 * checks that the callback reports state 1 and then state 2 and hands over the points it holds.
 */
package com.didi.hawiinav.outer.move;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleMoveTest {

    @Test
    public void reportsStillThenMovingWithTheHeldPoints() {
        // This is a shared singleton; the start here is matched by the stop at the end.
        VehicleMove move = VehicleMove.getInstance();
        List<Integer> states = new ArrayList<>();
        List<List<Location>> points = new ArrayList<>();
        move.start();
        move.setCallback((status, list) -> {
            states.add(status);
            points.add(list);
        });
        assertTrue(move.isStart());
        for (int i = 0; i < 8; i++) {
            move.setGPSPoint(new DIDILocation(39.9 + i * 1e-5, 116.3, 0, 0, 0f, 5, "gps", i, 0));
        }
        for (int i = 0; i < 5; i++) {
            move.setGPSPoint(new DIDILocation(39.91, 116.3 + i * 1e-4, 0, 0, 8f, 5, "gps", 10 + i, 0));
        }
        ShadowLooper.idleMainLooper();

        assertEquals(2, states.size());
        assertEquals(1, states.get(0).intValue());
        assertEquals(2, states.get(1).intValue());
        assertEquals(2, move.getMoveState());
        // Thirteen fixes were fed but the moving report carries ten, and the last of them is the
        // newest fix at speed 8.
        assertEquals(10, points.get(1).size());
        assertEquals(8f, points.get(1).get(9).getSpeed(), 0f);
        // Asking for three of the held points returns exactly three.
        assertEquals(3, move.getLastGPSPoints(3).size());

        move.stop();
        assertFalse(move.isStart());
    }
}
