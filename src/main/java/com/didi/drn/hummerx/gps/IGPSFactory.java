/*
 * Supplies the GPSService that GPSFactory hands out once it is installed with setFactory.
 */
package com.didi.drn.hummerx.gps;

public interface IGPSFactory {
    GPSService getService();
}
