/*
 * React Native GPS module that forwards each bridge method to a GPSService chosen once at
 * construction, passing the current activity as the Context.
 */
package com.didi.drn.hummerx.gps;

import com.didi.drn.codegen.hummerxdrn.NativeDRNGPSSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNGPS extends NativeDRNGPSSpec {
    private final GPSService gpsService;

    public HMXIDRNGPS(ReactApplicationContext context) {
        super(context);
        // Fixed per module instance, so a factory set later through GPSFactory.setFactory does not
        // affect a module already built.
        gpsService = GPSFactory.getGPSService();
    }

    @Override
    public double checkGPS() {
        // getCurrentActivity can be null; GPSServiceImpl then takes its exception branch and
        // yields 3.
        return gpsService.getGPSLevel(getCurrentActivity());
    }

    @Override
    public boolean checkGPSLevel(Callback callback) {
        // A null JS callback is skipped; the returned boolean comes straight from the service.
        return gpsService.requestGPSLevel(new GPSService.GPSLevelCallback() {
            @Override
            public void onLevel(double level) {
                if (callback != null) {
                    callback.invoke(level);
                }
            }
        });
    }

    @Override
    public boolean isGpsOpen() {
        return gpsService.isGpsEnabled(getCurrentActivity());
    }
}
