/*
 * A public class with no members beyond its default constructor.
 */
package com.didi.hawiinav.outer.navigation;

public class OnMultiRouteListener {

}
