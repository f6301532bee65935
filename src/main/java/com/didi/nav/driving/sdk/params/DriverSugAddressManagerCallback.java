/*
 * Implements the address library's login callback by forwarding toLogin to the
 * SugAddressManagerProvider held by SelfDrivingInfos. It has no fields, so it carries no state
 * when serialized.
 */
package com.didi.nav.driving.sdk.params;

import android.content.Context;

import com.didi.nav.driving.sdk.provider.SugAddressManagerProvider;
import com.sdk.poibase.AddressManagerCallback;

import java.io.Serializable;

public class DriverSugAddressManagerCallback implements AddressManagerCallback, Serializable {
    @Override
    public void toLogin(Context context, double lat, double lng, String extra) {
        SugAddressManagerProvider provider = SelfDrivingInfos.getInstance().getSugAddressManagerProvider();
        // With no provider registered the login request is silently dropped.
        if (provider != null) {
            provider.toLogin(context, lat, lng, extra);
        }
    }
}
