/*
 * Factory of navigation objects: controllers for driver and passenger, a navi wrapper and a
 * navigation wrapper are each made from a Context, and a simulate creator is made from a plan
 * descriptor.
 */
package com.didi.navi.outer;

import android.content.Context;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

public interface NavFactory {

    DriverController createDriverController(Context p0);

    /**
     * NavCreater.c calls this on the factory registered under key 2 and returns its result.
     */
    INaviWrapper createNaviWrapper(Context p0);

    NavigationWrapper createNavigationWrapper(Context p0);

    PassengerController createPassengerController(Context p0);

    NavigationSimulateCreator createSimulateCreator(NavigationPlanDescriptor p0);
}
