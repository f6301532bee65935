package com.didi.nav.driving.sdk.provider;

import android.content.Context;

/** The host's sign-in for the address picker of self-drive navigation. */
public interface SugAddressManagerProvider {
    void toLogin(Context context, double lat, double lng, String extra);
}
