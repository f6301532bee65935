/*
 * Implements NavFactory by building wrapper and controller objects. The navigation wrapper is the
 * instance from NavigationWrapper_V2.getInstance wrapped by NavigationWrapperV3Single, while
 * passenger and driver controllers are new V3 objects on each call. Each of these three methods
 * first passes the context to HWContextProvider.setContextIfNecessary. createNaviWrapper and
 * createSimulateCreator return null.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawiinav.travel.DriverControllerV3;
import com.didi.hawiinav.travel.PassengerControllerV3;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.navi.outer.NavFactory;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

final class NavFactoryImpl implements NavFactory {

    @Override
    public NavigationWrapper createNavigationWrapper(Context ctx) {
        HWContextProvider.setContextIfNecessary(ctx);
        return NavigationWrapperV3Single.wrap(NavigationWrapper_V2.getInstance(ctx));
    }

    @Override
    public INaviWrapper createNaviWrapper(Context ctx) {
        return null;
    }

    @Override
    public NavigationSimulateCreator createSimulateCreator(NavigationPlanDescriptor in) {
        return null;
    }

    @Override
    public PassengerController createPassengerController(Context ctx) {
        HWContextProvider.setContextIfNecessary(ctx);
        return new PassengerControllerV3(ctx);
    }

    @Override
    public DriverController createDriverController(Context ctx) {
        HWContextProvider.setContextIfNecessary(ctx);
        return new DriverControllerV3(ctx);
    }

}
