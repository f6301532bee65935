/*
 * Declares the location operations that PZLocation needs, so the React Native module can take any
 * implementation through its second constructor; DJLocationImpl is the default.
 */
package com.didi.peizhen.drn.turbomodules.location;

import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

public interface DJLocationService {

    void addLocationListener(DDLocationManager.LocationChangedListener listener);

    long getLocationInterval();

    KDLocation getCurrentLocation();

    boolean isLocationStopped();

    void removeLocationListener(DDLocationManager.LocationChangedListener listener);

    void requestLocationUpdates(DIDILocationListener listener);

    void startLocation();

    void stopLocation();
}
