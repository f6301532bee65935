/*
 * A Gson-mapped reply that carries a list of recommended places under "rec_poi_list", plus an
 * optional tips bar with text, text color and background color. Each place has a base_info block
 * and an empty extend_info block, and NPoi.getPOI turns one place into a POI by copying base_info
 * and stamping coType 0 and fetchType 260. It has the same shape as QueryAddress but no errmsg and
 * no completeness flag, and it uses a different list key. All classes are Serializable so a parsed
 * reply can be passed on whole.
 */
package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryAddressRec implements Serializable {

    /**
     * Each SerializedName names the JSON key Gson reads into the field below; the key must match
     * the server, not the Java name.
     */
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

    /**
     * Null when the reply has no tips_bar object.
     */
    @SerializedName("tips_bar")
    public TipsBar mTipsBar;

    /**
     * Holds the tips bar text and its two colors as the strings the server sends; nothing here
     * parses or checks the color strings.
     */
    public class TipsBar implements Serializable {
        @SerializedName("content")
        public String mTipsBarContent;

        @SerializedName("content_color")
        public String mTipsBarContentColor;

        @SerializedName("background_color")
        public String mTipsBarBackgroundColor;

        @Override
        public String toString() {
            return "TipsBar{" +
                    "mTipsBarContent='" + mTipsBarContent + '\'' +
                    ", mTipsBarContentColor='" + mTipsBarContentColor + '\'' +
                    ", mTipsBarBackgroundColor='" + mTipsBarBackgroundColor + '\'' +
                    '}';
        }
    }

    /**
     * Read from "rec_poi_list", not "result", so a QueryAddress body parsed into this class leaves
     * the list null.
     */
    @SerializedName("rec_poi_list")
    public List<NPoi> mPoiList;

    /**
     * One recommended place; nested types map its base_info and extend_info objects.
     */
    public class NPoi implements Serializable {
        @SerializedName("base_info")
        public BaseInfo mBase_info;

        @SerializedName("extend_info")
        public ExtendInfo mExtend_info;

        /**
         * Converts the argument's base_info, not this object's; a null mBase_info throws
         * NullPointerException. displayname becomes poiName, lat and lng become latitude and
         * longitude, and city_name and city_id become poiCity and poiCityId.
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
            poi.coType = 0;
            // 260 here versus 259 in QueryAddress is the only difference between the two
            // converters' output.
            poi.fetchType = 260;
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
         * Holds the base_info values; numeric keys missing from the JSON stay 0 and missing
         * strings stay null.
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
         * Maps extend_info but reads no keys, so its contents are dropped.
         */
        public class ExtendInfo implements Serializable {
        }
    }

    @Override
    public String toString() {
        // Prints the top-level fields, the place list and the tips bar for logging.
        return "QueryAddress{" +
                "mErrno=" + mErrno +
                ", mCountry_id=" + mCountry_id +
                ", mCountry_code='" + mCountry_code + '\'' +
                ", mCanonical_country_code='" + mCanonical_country_code + '\'' +
                ", mSearch_id='" + mSearch_id + '\'' +
                ", mLang='" + mLang + '\'' +
                ", mPoiList=" + mPoiList +
                ", mTipsBar=" + mTipsBar +
                '}';
    }
}
