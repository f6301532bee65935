// Stand-in for the address/POI picker SDK: the stops of a route as the user left them.
package com.sdk.address.waypoint.enetity;

import com.sdk.poibase.WayPointDataPair;

import java.io.Serializable;
import java.util.ArrayList;

public class WayPointResult implements Serializable {
    public ArrayList<WayPointDataPair> results;
}
