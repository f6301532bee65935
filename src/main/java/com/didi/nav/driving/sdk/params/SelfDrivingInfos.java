package com.didi.nav.driving.sdk.params;

import com.didi.nav.driving.sdk.provider.SugAddressManagerProvider;

/** Who drives, as the host hands it to self-drive navigation. */
public final class SelfDrivingInfos {
    /** The signed-in driver. */
    public interface UserInfo {
        String getUserId();

        String getToken();

        String getPhoneNumber();
    }

    private static final SelfDrivingInfos INSTANCE = new SelfDrivingInfos();
    private UserInfo userInfo;
    private SugAddressManagerProvider sugAddressManagerProvider;

    private SelfDrivingInfos() {
    }

    public static SelfDrivingInfos getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public SugAddressManagerProvider getSugAddressManagerProvider() {
        return sugAddressManagerProvider;
    }

    public void setSugAddressManagerProvider(SugAddressManagerProvider provider) {
        sugAddressManagerProvider = provider;
    }
}
