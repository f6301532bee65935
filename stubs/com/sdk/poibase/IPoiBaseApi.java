// Stand-in for the POI base SDK: reverse geocoding of a place.
package com.sdk.poibase;

import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public interface IPoiBaseApi {
    void q(AddressParam param, IHttpListener<ReverseGeoResult> listener);
}
