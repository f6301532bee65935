/*
 * Turns each search call into a SugServer.get with alternating parameter names and values and the
 * result class to parse into. The callback is passed along unchanged, so results and failures
 * reach the caller from there.
 */
package com.didi.map.sug.business.model;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.AddressParam;

/** Keyword search and destination recommendations from the search server. */
public class SearchAddressModel implements ISearchAddressModel {
    public SearchAddressModel(Context context) {
    }

    private static String driverId(SugDriverInfo info) {
        // A missing driver sends an empty driver_id instead of failing.
        return info == null ? "" : String.valueOf(info.driverId);
    }

    @Override
    public void getQueryAddress(Context context, SugDriverInfo driverInfo, String keyword, int cityId, ResultCallback<QueryAddress> callback) {
        // The keyword is passed as given.
        SugServer.get("textsearch", new String[]{"query", keyword, "city_id", String.valueOf(cityId),
                "driver_id", driverId(driverInfo)}, QueryAddress.class, callback);
    }

    @Override
    public void getRecommendAddress(Context context, SugDriverInfo driverInfo, int cityId, ResultCallback<QueryAddressRec> callback) {
        // order_id is empty when there is no driver or the driver has no order ID.
        SugServer.get("recommend", new String[]{"city_id", String.valueOf(cityId), "driver_id", driverId(driverInfo),
                "order_id", driverInfo == null || driverInfo.orderID == null ? "" : driverInfo.orderID}, QueryAddressRec.class, callback);
    }

    @Override
    public AddressParam getReverseGeoParam(Context context, AddressGetUserInfoCallback userInfo, LatLng latLng) {
        // No request is made here: only the user-info callback and the coordinates are set, and
        // latLng must not be null.
        AddressParam param = new AddressParam();
        param.getUserInfoCallback = userInfo;
        param.lat = latLng.latitude;
        param.lng = latLng.longitude;
        return param;
    }
}
