// Stand-in for the POI base SDK: a reverse-geocoding result (the city of a place).
package com.sdk.poibase.model.reversegeo;

public class ReverseGeoResult {
    public int city_id = -1;
    public String city_name;
}
