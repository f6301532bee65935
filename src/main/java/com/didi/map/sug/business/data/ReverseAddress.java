/*
 * Gson fills these fields from a JSON response with errno, city_id and city keys; a missing key
 * leaves 0 or null.
 */
package com.didi.map.sug.business.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReverseAddress implements Serializable {

    @SerializedName("errno")
    public int mErrno;
    @SerializedName("city_id")
    public int mCityId;
    @SerializedName("city")
    public String mCityName;

}
