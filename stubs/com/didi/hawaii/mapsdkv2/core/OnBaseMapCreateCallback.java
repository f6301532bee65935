// Stand-in for the map SDK's GL core: told on the GL thread once the base map exists.
package com.didi.hawaii.mapsdkv2.core;

public interface OnBaseMapCreateCallback {
    void onCreate();
}
