package com.didi.map.constant;

import com.didi.map.outer.map.DidiMap;

public class MapParamConstant {
    /** The tilt of the camera in 3D navigation, in degrees. */
    public static final float MAP_SKEW_ANGLE = 40f;

    private static DidiMap lightNavTrafficColorMap;

    public static void setLightNavTrafficColor(DidiMap map) {
        lightNavTrafficColorMap = map;
    }

    public static void setTrafficColor(DidiMap map, boolean trafficColor) {
    }
}
