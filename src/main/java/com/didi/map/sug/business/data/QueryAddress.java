/*
 * A Gson-mapped reply to an address query: error number and message, country, language, search id,
 * a completeness flag, and a "result" list of places. Each place carries a base_info block and an
 * extend_info block with no fields. NPoi.getPOI turns one place into a POI by copying its
 * base_info fields and stamping coType 0 and fetchType 259. Every class is Serializable so the
 * parsed reply can be passed on as a whole.
 */
package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryAddress implements Serializable {

    /**
     * Each SerializedName gives the JSON key Gson reads into the field below it; the Java names
     * can change freely but the keys must match the server.
     */
    @SerializedName("errmsg")
    public String mErrMsg;
    @SerializedName("errno")
    public int mErrno;
    @SerializedName("country_id")
    public int mCountry_id;
    @SerializedName("country_code")
    public String mCountry_code;
    @SerializedName("canonical_country_code")
    public String mCanonical_country_code;
    @SerializedName("search_id")
    public String mSearch_id;
    @SerializedName("lang")
    public String mLang;
    @SerializedName("is_complete_poi")
    public int mIs_complete_poi;

    /**
     * Read from the JSON key "result"; null if the key is absent.
     */
    @SerializedName("result")
    public List<NPoi> mPoiList;

    /**
     * One place entry in the result list; its nested types map the base_info and extend_info
     * objects.
     */
    public class NPoi implements Serializable {
        @SerializedName("base_info")
        public BaseInfo mBase_info;

        @SerializedName("extend_info")
        public ExtendInfo mExtend_info;

        /**
         * Reads the argument's mBase_info, not this object's, so callers pass the entry to
         * convert; a null mBase_info throws NullPointerException on the first copy. Latitude and
         * longitude go to the matching POI fields, displayname becomes poiName, and city_name and
         * city_id become poiCity and poiCityId.
         */
        public POI getPOI(NPoi poiInfo) {
            POI poi = new POI();
            BaseInfo base_info = poiInfo.mBase_info;
            poi.poiId = base_info.mPoi_id;
            poi.poiName = base_info.mDisplayname;
            poi.poiAddress = base_info.mAddress;
            poi.poiAddressAll = base_info.mAddressAll;
            poi.latitude = base_info.mLat;
            poi.longitude = base_info.mLng;
            poi.poiCity = base_info.mCity_name;
            poi.poiCityId = base_info.mCity_id;
            poi.srctag = base_info.mSrctag;
            // Both tags are fixed here; fetchType 259 is what separates these POIs from the 260
            // set by QueryAddressRec.
            poi.coType = 0;
            poi.fetchType = 259;
            return poi;
        }

        @Override
        public String toString() {
            return "NPoi{" +
                    "mBase_info=" + mBase_info +
                    ", mExtend_info=" + mExtend_info +
                    '}';
        }

        /**
         * Holds the base_info values; numeric keys missing from the JSON leave 0 and missing
         * strings leave null.
         */
        public class BaseInfo implements Serializable {

            @SerializedName("poi_id")
            public String mPoi_id;
            @SerializedName("lng")
            public double mLng;
            @SerializedName("lat")
            public double mLat;
            @SerializedName("address")
            public String mAddress;
            @SerializedName("addressAll")
            public String mAddressAll;
            @SerializedName("displayname")
            public String mDisplayname;
            @SerializedName("city_id")
            public int mCity_id;
            @SerializedName("city_name")
            public String mCity_name;
            @SerializedName("srctag")
            public String mSrctag;

        }

        /**
         * Maps extend_info but reads no keys from it, so its contents are dropped.
         */
        public class ExtendInfo implements Serializable {
        }
    }

    @Override
    public String toString() {
        // Lists every top-level field for logging, including the place list through each
        // NPoi.toString.
        return "QueryAddress{" +
                "mErrMsg=" + mErrMsg +
                ", mErrno=" + mErrno +
                ", mCountry_id=" + mCountry_id +
                ", mCountry_code='" + mCountry_code + '\'' +
                ", mCanonical_country_code='" + mCanonical_country_code + '\'' +
                ", mSearch_id='" + mSearch_id + '\'' +
                ", mLang='" + mLang + '\'' +
                ", mIs_complete_poi=" + mIs_complete_poi +
                ", mPoiList=" + mPoiList +
                '}';
    }
}
