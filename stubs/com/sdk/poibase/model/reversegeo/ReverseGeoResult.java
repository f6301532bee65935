// Stand-in for the POI base SDK: a reverse-geocoding result (the city of a place).
package com.sdk.poibase.model.reversegeo;

public class ReverseGeoResult {
    public int city_id = -1;
    public String city_name;
    public java.util.List<RegoItem> rego_result;

    public static class RegoItem {
        public BaseInfo base_info;
    }

    public static class BaseInfo {
        public double lat;
        public double lng;
    }
}
