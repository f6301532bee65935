/*
 * Every method here is empty: both destroy calls do nothing, and both getters return null whatever
 * arguments they get, so callers must handle a null proxy and a null downloader.
 */
package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import java.util.List;

public class SameRouteAdapter {

    public void destroyNaviRouteProxy() {
    }

    public void destroyRouteDownloader() {
    }

    public Object getNaviRouteProxy() {
        return null;
    }

    public OnNavigationDataDownloaderJson getRouteDownloader(NavigationGpsDescriptor gpsDescriptor, LatLng lastLatLng, List<LatLng> passPoints, DriverProperty driverProperty) {
        return null;
    }
}
