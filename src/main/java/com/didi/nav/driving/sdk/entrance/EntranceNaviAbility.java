/*
 * Static entry that opens SelfNaviActivity. It packs the host's driver id, together with the given
 * source, business type and dispatch values, into a SelfNaviDriverInfo. It then starts the
 * activity with the start and end coordinates, the end POI's id and display name, the host's city
 * id and the multi-route flag.
 */
package com.didi.nav.driving.sdk.entrance;

import android.app.Activity;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.model.PoiInfo;
import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.didi.nav.driving.sdk.navi.SelfNaviDriverInfo;
import com.didi.nav.driving.sdk.params.SelfDrivingInfos;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** The self-drive entrance: opens navigation from a start to an end place for a source. */
public final class EntranceNaviAbility {
    /**
     * Private, so the class is used only through its static method.
     */
    private EntranceNaviAbility() {
    }

    public static void startNavi(Activity activity, String sourceName, int source, int bizType, int routeSource,
                                 boolean showMultiRoute, boolean autoStart, boolean fromScheme,
                                 PoiInfo start, PoiInfo end, RpcPoiBaseInfo endPoi, String dispatchId, String dispatchType) {
        SelfNaviDriverInfo driverInfo = new SelfNaviDriverInfo();
        // Empty when the host has set no user info.
        driverInfo.setDriverId(SelfDrivingInfos.getInstance().getDriverId());
        driverInfo.setSource(source);
        driverInfo.setBizType(bizType);
        driverInfo.setDispatchId(dispatchId);
        driverInfo.setDispatchType(dispatchType);
        // start, end and endPoi are dereferenced without checks, so none of them may be null; the
        // city id is passed as stored, empty until the host calls setBizInfo.
        activity.startActivity(SelfNaviActivity.createIntent(activity, new LatLng(start.latitude, start.longitude),
                new LatLng(end.latitude, end.longitude), endPoi.poi_id, endPoi.displayname, driverInfo,
                SelfDrivingInfos.getInstance().getCityId(), showMultiRoute));
    }
}
