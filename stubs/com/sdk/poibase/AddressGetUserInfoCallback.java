// Stand-in for the POI base SDK: the signed-in user a request is made for.
package com.sdk.poibase;

public interface AddressGetUserInfoCallback {
    String getUid();

    String getToken();

    String getPhoneNumber();
}
