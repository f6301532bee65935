package com.didi.navi.outer.json;

public interface OnNavigationDataDownloaderJson {

    default DriverRouteParamReq doParamGet() {
        return null;
    }
}
