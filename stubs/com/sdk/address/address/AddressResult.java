// Stand-in for the address/POI picker SDK: the place the user picked.
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class AddressResult implements Serializable {
    public int type;
    public RpcPoi address;
    public boolean isRec;
}
