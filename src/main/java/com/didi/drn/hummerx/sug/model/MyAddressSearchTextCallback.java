/*
 * Serializable handler for search-text callbacks from the poibase address search, receiving the
 * text, the calling activity and a type value.
 */
package com.didi.drn.hummerx.sug.model;

import android.app.Activity;

import com.sdk.poibase.AddressSearchTextCallback;

import java.io.Serializable;

public class MyAddressSearchTextCallback implements AddressSearchTextCallback, Serializable {
    @Override
    public void onSearchTextCallBack(String s, Activity activity, int type) {
        String message = "onSearchTextCallBack() s=" + s;
    }
}
