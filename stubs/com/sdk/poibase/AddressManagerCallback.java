// Stand-in for the address/POI picker SDK: the host's login state for the picker.
package com.sdk.poibase;

import android.content.Context;

public interface AddressManagerCallback {
    /** A host that does not say is taken as signed in. */
    default boolean isLogined() {
        return true;
    }

    void toLogin(Context context, double entry, double bizType, String node);
}
