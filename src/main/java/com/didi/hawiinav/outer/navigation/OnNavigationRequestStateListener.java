/*
 * A public interface declaring no methods, usable only as a type.
 */
package com.didi.hawiinav.outer.navigation;

public interface OnNavigationRequestStateListener {

}
