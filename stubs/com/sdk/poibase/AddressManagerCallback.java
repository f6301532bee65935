// Stand-in for the address/POI picker SDK: the host's login state for the picker.
package com.sdk.poibase;

import android.content.Context;

public interface AddressManagerCallback {
    boolean isLogined();

    void toLogin(Context context, double entry, double bizType, String node);
}
