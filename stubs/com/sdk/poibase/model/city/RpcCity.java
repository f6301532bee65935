// Stand-in for the address/POI picker SDK: a city.
package com.sdk.poibase.model.city;

import java.io.Serializable;

public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    public String group;
    public String coordinate_type;
    public String country_name;
    public double lat;
    public double lng;
}
