// Stand-in for the wireless security (WSG) SDK: the signed-in user it reads, and its init result.
package com.didi.security.wireless.adapter;

public interface ISecurityInfo {
    void onInit(int errorCode);

    String getPhone();

    String getTicket();

    String getUid();
}
