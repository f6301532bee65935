// Stand-in for the address/POI picker SDK: the city the user picked.
package com.sdk.address.city;

import com.sdk.poibase.model.city.RpcCity;

import java.io.Serializable;

public class CityResult implements Serializable {
    public RpcCity city;
}
