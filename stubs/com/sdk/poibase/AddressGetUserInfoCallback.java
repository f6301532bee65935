// Stand-in for the address/POI picker SDK: the signed-in user for the picker.
package com.sdk.poibase;

public interface AddressGetUserInfoCallback {
    String getPhoneNumber();

    String getToken();

    String getUid();
}
