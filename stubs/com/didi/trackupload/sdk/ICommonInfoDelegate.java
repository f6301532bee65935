// Stand-in for the track upload SDK: who the uploaded track belongs to.
package com.didi.trackupload.sdk;

public interface ICommonInfoDelegate {
    String getUid();

    String getPhone();

    String getToken();

    long getCityId();

    long getCountryId();
}
