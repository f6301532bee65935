package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;

public class NavigationManager implements INavigationManager {

    public NavigationManager(Context p0, NavigationWrapper_V2 p1) {
    }

    public NavigationManager() {
    }

    /** Where route requests get their parameters from. */
    private OnNavigationDataDownloaderJson routeDownloader;

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        return routeDownloader;
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        routeDownloader = downloader;
    }
}
