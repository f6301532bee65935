/*
 * Accepts location updates and a navigation-active flag, with a view, manager and listener passed
 * at construction. Only the flag is kept: it starts false and setNavigationActive overwrites it on
 * each call.
 */
package com.didi.hawiinav.outer.navigation.locationstate;

import com.didi.hawiinav.outer.navigation.INavigationManager;
import com.didi.hawiinav.outer.navigation.INavigationView;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

public class LocationSwitchSateManager {
    private boolean navigationActiveValue;

    public LocationSwitchSateManager(INavigationView p0, INavigationManager p1, NavigationWrapper.OnNavigationListener p2) {
    }

    public LocationSwitchSateManager() {
    }

    public void onLocationUpdate(NavigationGpsDescriptor p0) {
    }

    public void reset() {
    }

    public void setNavigationActive(boolean p0) {
        this.navigationActiveValue = p0;
    }

    public void v(NavigationWrapper.OnNavigationListener p0) {
    }
}
