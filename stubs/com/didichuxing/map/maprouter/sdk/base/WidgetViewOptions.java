// Stand-in for the map-router SDK's base contracts: the host's options for the navigation widgets.
package com.didichuxing.map.maprouter.sdk.base;

public class WidgetViewOptions {
}
