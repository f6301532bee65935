/*
 * Checks that DayNightManager.isNight follows the sun at a place rather than fixed hours. In
 * Beijing, noon is day and 22:00 is night, and 18:00 is already night in December while 19:00 is
 * still day in June. At Tromsø the June midnight is day (midnight sun) and the December midday is
 * night (polar night). This is plain JUnit and needs no Android runtime.
 */
package com.didi.nav.sdk.common.daynight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DayNightManagerTest {
    private static Calendar utc(int month, int day, int hour) {
        // clear() empties every field, so minutes, seconds and milliseconds are 0 and only the
        // given values count. Months are Calendar's 0-based constants, and the year is fixed so
        // results repeat.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(2026, month, day, hour, 0);
        return c;
    }

    @Test
    public void nightFollowsTheSunAtThePlace() {
        LatLng beijing = new LatLng(39.9, 116.4); // UTC+8
        assertFalse(DayNightManager.isNight(beijing, utc(Calendar.JUNE, 21, 4)));   // 12:00 local
        assertTrue(DayNightManager.isNight(beijing, utc(Calendar.JUNE, 21, 14)));   // 22:00 local
        assertTrue(DayNightManager.isNight(beijing, utc(Calendar.DECEMBER, 21, 10))); // 18:00 local, winter
        assertFalse(DayNightManager.isNight(beijing, utc(Calendar.JUNE, 21, 11)));  // 19:00 local, summer
        LatLng tromso = new LatLng(69.6, 18.9);
        assertFalse(DayNightManager.isNight(tromso, utc(Calendar.JUNE, 21, 23)));   // midnight sun
        assertTrue(DayNightManager.isNight(tromso, utc(Calendar.DECEMBER, 21, 11))); // polar night
    }
}
