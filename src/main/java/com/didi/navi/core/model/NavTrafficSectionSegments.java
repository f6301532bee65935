/*
 * Holds no fields or methods, so instances carry only their type.
 */
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {

}
