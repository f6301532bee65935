// Stand-in for the wireless security (WSG) SDK: the app's session, which the SDK reads when it collects.
package com.didi.security.wireless.adapter;

public interface ISecurityInfo {
    void onInit(int errorCode);

    String getPhone();

    String getTicket();

    String getUid();
}
