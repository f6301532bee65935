/*
 * Default request values read by HMXIPoiSelectParam's field initialisers for the access key,
 * business type and map type.
 */
package com.didi.drn.hummerx.sug.model;

public class MapConstant {
    public static final String ACC_KEY = "<ACC_KEY>";
    public static final int DEFAULT_BIZ_TYPE = 261;
    public static final String DEFAULT_CALLER_ID = "example_app_sug";
    public static final String DEFAULT_COORDINATE_TYPE = "gcj02";
    public static final String DEFAULT_MAP_TYPE = "dmap";
    public static final String DEPARTURE_CALLER_ID = "example_app_departure";
}
