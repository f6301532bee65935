/*
 * An empty class; it declares no fields, constructors or methods.
 */
package com.didi.hawiinav.core.model.car;

public class RouteGuidanceLaneInfo {

}
