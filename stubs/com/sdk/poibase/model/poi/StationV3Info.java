// Stand-in for the address/POI picker SDK: a station (e.g. a railway station) with its function areas.
package com.sdk.poibase.model.poi;

import java.io.Serializable;
import java.util.List;

public class StationV3Info implements Serializable {
    public String stationIconV65;
    public List<StationV3FunctionArea> functionAreaList;
}
