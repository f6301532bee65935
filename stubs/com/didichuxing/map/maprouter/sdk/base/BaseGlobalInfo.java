// Stand-in for the map-router SDK's base contracts: the host's application context, set by the host.
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;

public class BaseGlobalInfo {
    public static Context context;
}
