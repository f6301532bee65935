/*
 * Search-screen data source: keyword search and recommendations come back through callbacks.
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

public interface ISearchAddressModel {
    void getQueryAddress(Context context, SugDriverInfo driverInfo, String keyword, int cityId, ResultCallback<QueryAddress> callback);

    void getRecommendAddress(Context context, SugDriverInfo driverInfo, int cityId, ResultCallback<QueryAddressRec> callback);

    /**
     * Returns at once with a parameter object for a reverse-geocode lookup.
     */
    AddressParam getReverseGeoParam(Context context, AddressGetUserInfoCallback userInfo, LatLng latLng);
}
