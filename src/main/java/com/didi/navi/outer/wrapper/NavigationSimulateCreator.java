/*
 * Declares an empty public class with no fields or methods.
 */
package com.didi.navi.outer.wrapper;

public class NavigationSimulateCreator {

}
