// Stand-in for the native navigation engine's model (route requests, traffic, progress): the
// session's calls to it answer INaviContract.IModel's defaults.
package com.didi.hawiinav.outer.navigation;

public class NaviModel implements INaviContract.IModel {

    public NaviModel(NavigationWrapper_V2 p0, INavigationManager p1) {
    }

    public NaviModel() {
    }
}
