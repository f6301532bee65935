package com.didi.navi.outer.json;

public interface OnNavigationDataDownloaderJson {

    default DriverRouteParamReq doParamGet() {
        return null;
    }

    /** The route bytes the server answered with. */
    default void onRouteGet(byte[] data) throws Exception {
    }
}
