/*
 * Hands out the GPSService from a factory installed with setFactory, or a new GPSServiceImpl on
 * each call while none is set.
 */
package com.didi.drn.hummerx.gps;

public class GPSFactory {
    public static IGPSFactory factory;

    public static void setFactory(IGPSFactory gpsFactory) {
        factory = gpsFactory;
    }

    public static GPSService getGPSService() {
        IGPSFactory current = factory;
        if (current != null) {
            return current.getService();
        }
        return new GPSServiceImpl();
    }
}
