/*
 * Single abstract method, so a lambda can supply the last GPS descriptor.
 */
package com.didi.navi.outer.navigation;

public interface OnLastLocationGetter {

    NavigationGpsDescriptor getLastGps();
}
