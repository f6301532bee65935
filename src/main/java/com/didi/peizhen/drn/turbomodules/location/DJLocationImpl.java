/*
 * Implements DJLocationService by forwarding each call to the DDLocationManager singleton, which
 * it fetches again on every call instead of holding a reference. The exception is
 * requestLocationUpdates, which passes the listener and a fixed string to DIDILocationManager for
 * the application. No state is kept here, so listener bookkeeping, the current location and the
 * started or stopped state all live in those managers. PZLocation uses this class unless another
 * implementation is injected.
 */
package com.didi.peizhen.drn.turbomodules.location;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class DJLocationImpl implements DJLocationService {

    @Override
    public void addLocationListener(DDLocationManager.LocationChangedListener listener) {
        DDLocationManager.getInstance().addLocationListener(listener);
    }

    @Override
    public long getLocationInterval() {
        return DDLocationManager.getInstance().getCurrentLocInterval();
    }

    @Override
    public boolean isLocationStopped() {
        return DDLocationManager.getInstance().isStopLocation();
    }

    @Override
    public void removeLocationListener(DDLocationManager.LocationChangedListener listener) {
        DDLocationManager.getInstance().removeLocationListener(listener);
    }

    @Override
    public void requestLocationUpdates(DIDILocationListener listener) {
        DIDILocationManager.x(BaseApplication.getApplication()).z(listener, "daijia_driver_location");
    }

    @Override
    public void startLocation() {
        DDLocationManager.getInstance().requestLocation();
    }

    @Override
    public KDLocation getCurrentLocation() {
        return DDLocationManager.getInstance().getCurrentLocation();
    }

    @Override
    public void stopLocation() {
        DDLocationManager.getInstance().stopLocate();
    }
}
