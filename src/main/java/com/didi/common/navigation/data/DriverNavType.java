package com.didi.common.navigation.data;

/** 导航引擎类型: the engine a driver navigates with; the string is what a route request names. */
public enum DriverNavType {
    AMAP_THIRD("amap-third"), SOSO_THIRD("soso-third"), BAIDU_THIRD("baidu-third"), SOSO_NATIVE("soso-native"),
    AMAP_NATIVE("amap-native"), DIDI_NATIVE("didi-native");

    private final String type;

    DriverNavType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
