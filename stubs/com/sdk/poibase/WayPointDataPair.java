// Stand-in for the address/POI picker SDK: one stop of a route (address type 5 a way point, 2 the destination).
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class WayPointDataPair implements Serializable {
    public int addressType;
    public boolean hasPass;
    public RpcPoi rpcPoi;
    public boolean isEnableEdit;
    public String sourceType;
    public String op;

    public WayPointDataPair(int addressType, boolean hasPass, RpcPoi rpcPoi) {
        this.addressType = addressType;
        this.hasPass = hasPass;
        this.rpcPoi = rpcPoi;
    }
}
