/*
 * Eagerly created, process-wide holder for what the host sets: the user, the address sign-in
 * provider, and the product and city ids. Readers such as the entrance go through getInstance, and
 * the values stay until the host replaces them.
 */
package com.didi.nav.driving.sdk.params;

import com.didi.nav.driving.sdk.provider.SugAddressManagerProvider;

/** Who drives, as the host hands it to self-drive navigation. */
public final class SelfDrivingInfos {
    /** The signed-in driver. */
    public interface UserInfo {
        String getUserId();

        String getToken();

        String getPhoneNumber();

        /** Told when full-screen navigation opens and closes. */
        default void inFullNavi() {
        }

        /**
         * Both hooks do nothing by default, so a host overrides only what it needs.
         */
        default void outFullNavi() {
        }
    }

    private static final SelfDrivingInfos INSTANCE = new SelfDrivingInfos();
    private UserInfo userInfo;
    private SugAddressManagerProvider sugAddressManagerProvider;
    /**
     * Both ids are empty until setBizInfo sets them.
     */
    private String productId = "";
    private String cityId = "";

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

    public String getDriverId() {
        // Empty string when no user is set; otherwise whatever getUserId returns.
        return userInfo == null ? "" : userInfo.getUserId();
    }

    public String getProductId() {
        return productId;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Sets both ids together; passing null stores null.
     */
    public void setBizInfo(String productId, String cityId) {
        this.productId = productId;
        this.cityId = cityId;
    }
}
