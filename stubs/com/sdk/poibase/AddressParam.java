// Stand-in for the POI base SDK: where a request is made from and for whom.
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

public class AddressParam {
    public AddressGetUserInfoCallback getUserInfoCallback;
    public double lat;
    public double lng;
    public RpcPoiBaseInfo currentAddress;
}
