// Stand-in for the address/POI picker SDK: the text typed into the search box.
package com.sdk.poibase;

import android.app.Activity;

public interface AddressSearchTextCallback {
    void onSearchTextCallBack(String text, Activity activity, int type);
}
