package com.didi.hawiinav.outer.navigation;

import android.content.Context;

public class NavigationManager implements INavigationManager {

    public NavigationManager(Context p0, NavigationWrapper_V2 p1) {
    }

    public NavigationManager() {
    }
}
