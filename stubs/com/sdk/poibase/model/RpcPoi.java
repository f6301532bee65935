// Stand-in for the address/POI picker SDK: a place.
package com.sdk.poibase.model;

import java.io.Serializable;

public class RpcPoi implements Serializable {
    public String searchId;
    public RpcPoiBaseInfo base_info;
    public RpcPoiExtendInfo extend_info;
}
