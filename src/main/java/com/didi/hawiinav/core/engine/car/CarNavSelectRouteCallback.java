/*
 * Declares an interface with no methods, so any class may implement it.
 */
package com.didi.hawiinav.core.engine.car;

public interface CarNavSelectRouteCallback {

}
