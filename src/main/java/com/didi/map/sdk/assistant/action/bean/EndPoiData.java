/*
 * Gson-mapped description of a trip's end point of interest: the end_poi object wraps a base_info
 * object holding the place's id, display name, short and full address, float coordinates,
 * distance, source tag and city and country ids. All three classes implement Serializable.
 */
package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EndPoiData implements Serializable {

    @SerializedName("end_poi")
    public EndPoi end_poi;

    /**
     * EndPoi and BaseInfo are non-static inner classes, so each instance also refers to an
     * enclosing EndPoiData, which is Serializable too.
     */
    public class EndPoi implements Serializable {
        @SerializedName("base_info")
        public BaseInfo base_info;
    }

    public class BaseInfo implements Serializable {

        @SerializedName("poi_id")
        public String poi_id;
        @SerializedName("displayname")
        public String displayname;
        @SerializedName("address")
        public String address;
        @SerializedName("addressAll")
        public String addressAll;
        @SerializedName("lat")
        public float lat;
        @SerializedName("lng")
        public float lng;
        @SerializedName("distance")
        public int distance;
        @SerializedName("srctag")
        public String srctag;
        @SerializedName("city_id")
        public int city_id;
        @SerializedName("country_id")
        public int country_id;
        @SerializedName("city_name")
        public String city_name;

        @Override
        public String toString() {
            // Lists every field except distance and country_id; a null string prints as "null".
            return "EndPoiData:BaseInfo:poi_id:"+poi_id+", displayname:"+displayname+", address:"+address+", addressAll:"+addressAll+", lat:"+lat+", lng:"+lng+", srctag:"+srctag+", city_id:"+city_id+", city_name:"+city_name;
        }
    }
}
