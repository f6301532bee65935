// Stand-in for the address/POI picker SDK: one function area of a station with its recommended boarding points.
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.List;

public class StationV3FunctionArea implements Serializable {
    public String functionAreaName;
    public List<RpcPoi> recommendPoints;
}
