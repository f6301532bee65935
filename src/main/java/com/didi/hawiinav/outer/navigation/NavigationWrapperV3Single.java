/*
 * Offers a static wrap method that takes and returns a NavigationWrapper.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.navigation.NavigationWrapper;

public class NavigationWrapperV3Single {

    public static NavigationWrapper wrap(NavigationWrapper p0) {
        return null;
    }
}
