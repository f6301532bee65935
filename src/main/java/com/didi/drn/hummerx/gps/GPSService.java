/*
 * Contract for GPS checks: a numeric level read through a Context, a level request answered via
 * GPSLevelCallback, and a GPS-on query.
 */
package com.didi.drn.hummerx.gps;

import android.content.Context;

public interface GPSService {
    interface GPSLevelCallback {
        void onLevel(double level);
    }

    double getGPSLevel(Context context);
    boolean requestGPSLevel(GPSLevelCallback callback);
    boolean isGpsEnabled(Context context);
}
