/*
 * Static helpers that turn positions into NavigationGpsDescriptor fixes, format a LatLng as text,
 * read the screen density and send error reports to HWLog at info level. a forwards to
 * reportError, prepareBitmap to adaptBitmap, and adaptBitmap returns its input.
 */
package com.didi.hawiinav.outer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import java.util.Locale;

public class NaviUtil {
    public static int c = 0;
    public static Object d;

    public static void a(Object p0, String tag, String message) {
        reportError(p0, tag, message);
    }

    /**
     * Asset icons are shown at their own pixel size (the overlay turns an asset's height into dp by
     * dividing by the screen density), so the bitmap is handed on as it is.
     */
    public static Bitmap adaptBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public static Bitmap prepareBitmap(Bitmap bitmap) {
        return adaptBitmap(bitmap);
    }

    /** "latitude,longitude" with six decimals, as a request carries a position. */
    public static String formatLatLng(LatLng latLng) {
        // A null position gives null; Locale.US keeps the decimal point a dot, so (39.9, 116.4)
        // gives "39.900000,116.400000".
        return latLng == null ? null : String.format(Locale.US, "%.6f,%.6f", latLng.latitude, latLng.longitude);
    }

    public static float getScreenDensity() {
        // Uses the system resources' metrics, so it needs no context; a 480 dpi screen gives 3.0.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Errors and exceptions alike are logged at info level under the given tag.
     */
    public static void reportError(Object p0, String tag, String message) {
        HWLog.info(tag, message);
    }

    public static void reportException(Object p0, String tag, String message) {
        HWLog.info(tag, message);
    }

    public static NavigationGpsDescriptor toGpsDescriptor(LatLng latLng) {
        NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
        // A null position leaves the descriptor at its default values rather than failing.
        if (latLng != null) {
            descriptor.latitude = latLng.latitude;
            descriptor.longitude = latLng.longitude;
        }
        return descriptor;
    }

    public static NavigationGpsDescriptor toGpsDescriptor(DIDILocation location) {
        NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
        descriptor.latitude = location.getLatitude();
        descriptor.longitude = location.getLongitude();
        descriptor.altitude = (float) location.n();
        descriptor.accuracy = location.getAccuracy();
        // The bearing fills both direction and bearing, and the speed both velocity and speed, so
        // either field of each pair reads the same value.
        descriptor.direction = location.getBearing();
        descriptor.bearing = location.getBearing();
        descriptor.velocity = location.getSpeed();
        descriptor.speed = location.getSpeed();
        descriptor.time = location.getTime();
        descriptor.provider = location.getProvider();
        return descriptor;
    }

    /** A copy of the fix, so later changes to the given one are not seen. */
    public static NavigationGpsDescriptor toNavigationGpsDescriptor(NavigationGpsDescriptor gps) {
        // Null in gives null out.
        if (gps == null) {
            return null;
        }
        // Every field of the fix is copied one by one, including braking and heading, which the
        // DIDILocation overload leaves unset.
        NavigationGpsDescriptor copy = new NavigationGpsDescriptor();
        copy.latitude = gps.latitude;
        copy.longitude = gps.longitude;
        copy.altitude = gps.altitude;
        copy.accuracy = gps.accuracy;
        copy.direction = gps.direction;
        copy.bearing = gps.bearing;
        copy.velocity = gps.velocity;
        copy.speed = gps.speed;
        copy.braking = gps.braking;
        copy.heading = gps.heading;
        copy.time = gps.time;
        copy.provider = gps.provider;
        return copy;
    }
}
