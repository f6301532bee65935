/*
 * Declares one callback for navigation data, a push timeout, and raw traffic bytes tagged with a
 * long.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.NavigationData;

public class ITraffic {

    public interface OnTrafficDataCallback {

        void onNavigationData(NavigationData p0);

        void onPushTimeout();

        boolean onTrafficData(long p0, byte[] p1);
    }
}
