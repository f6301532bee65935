/*
 * Implements INaviContract.IModel; both constructors accept arguments but keep no state.
 */
package com.didi.hawiinav.outer.navigation;

public class NaviModel implements INaviContract.IModel {

    public NaviModel(NavigationWrapper_V2 p0, INavigationManager p1) {
    }

    public NaviModel() {
    }
}
