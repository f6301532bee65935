package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.map.outer.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day or night at a place, from the sun: night between sunset and sunrise (NOAA's approximation,
 * official zenith 90.833 degrees).
 */
public final class DayNightManager {

    private DayNightManager() {
    }

    public static void e(Context context) {
        // nothing to set up: the sun is computed on each call
    }

    public static boolean isNight(LatLng point) {
        return isNight(point, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
    }

    /** utc is the moment asked about, as a UTC calendar. */
    static boolean isNight(LatLng point, Calendar utc) {
        if (point == null) {
            return false;
        }
        double hour = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0;
        Double rise = sunUtcHour(point, utc.get(Calendar.DAY_OF_YEAR), true);
        Double set = sunUtcHour(point, utc.get(Calendar.DAY_OF_YEAR), false);
        if (rise == null || set == null) {
            // polar day or night: night when the sun stays below the horizon in winter half-year
            double decl = 23.44 * Math.sin(Math.toRadians(360.0 / 365 * (utc.get(Calendar.DAY_OF_YEAR) - 81)));
            return point.latitude * decl < 0;
        }
        return rise < set ? hour < rise || hour >= set : hour >= set && hour < rise;
    }

    private static Double sunUtcHour(LatLng p, int dayOfYear, boolean rising) {
        double lngHour = p.longitude / 15;
        double t = dayOfYear + ((rising ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = norm(m + 1.916 * Math.sin(Math.toRadians(m)) + 0.020 * Math.sin(Math.toRadians(2 * m)) + 282.634);
        double ra = norm(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))));
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * Math.sin(Math.toRadians(l));
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * Math.sin(Math.toRadians(p.latitude)))
                / (cosDec * Math.cos(Math.toRadians(p.latitude)));
        if (cosH > 1 || cosH < -1) {
            return null;
        }
        double h = (rising ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double local = h + ra - 0.06571 * t - 6.622;
        return (local - lngHour + 48) % 24;
    }

    private static double norm(double degrees) {
        return (degrees % 360 + 360) % 360;
    }
}
