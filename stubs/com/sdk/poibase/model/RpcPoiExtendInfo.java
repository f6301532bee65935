// Stand-in for the address/POI picker SDK: a place's extra data.
package com.sdk.poibase.model;

import java.io.Serializable;

public class RpcPoiExtendInfo implements Serializable {
    public String distance;
}
