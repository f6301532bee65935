// Stand-in for the address/POI picker SDK: a place's base data.
package com.sdk.poibase.model;

import java.io.Serializable;

public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String searchId;
    public String coordinate_type;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    public String address;
    public String displayname;
    public String addressAll;
    public int countryId;
    public String countryCode;
}
