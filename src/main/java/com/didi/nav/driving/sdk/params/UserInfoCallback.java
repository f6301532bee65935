/*
 * Gives the address library the current user's phone number, token and user id, reading
 * SelfDrivingInfos anew on each call. Each getter returns an empty string when no user info is
 * set.
 */
package com.didi.nav.driving.sdk.params;

import com.sdk.poibase.AddressGetUserInfoCallback;

import java.io.Serializable;

/**
 * desc:地址信息回调
 */

public class UserInfoCallback implements AddressGetUserInfoCallback, Serializable {
    @Override
    public String getPhoneNumber() {
        return SelfDrivingInfos.getInstance().getUserInfo() != null ? SelfDrivingInfos.getInstance().getUserInfo().getPhoneNumber() : "";
    }

    @Override
    public String getToken() {
        return SelfDrivingInfos.getInstance().getUserInfo() != null ? SelfDrivingInfos.getInstance().getUserInfo().getToken() : "";
    }

    @Override
    public String getUid() {
        return SelfDrivingInfos.getInstance().getUserInfo() != null ? SelfDrivingInfos.getInstance().getUserInfo().getUserId() : "";
    }
}
