// Stand-in for the map/navigation SDK class MapApolloHawaii (com.didi.map): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.map;

public class MapApolloHawaii {

    public static boolean canShowRouteBubbles() {
        return false;
    }
}
