// Stand-in for the POI base SDK: the status fields every server answer carries.
package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

public class HttpResultBase {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;
}
