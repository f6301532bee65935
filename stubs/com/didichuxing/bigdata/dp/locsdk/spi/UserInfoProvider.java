// Stand-in for the location SDK's user info SPI: holds the signed-in driver the host hands it.
package com.didichuxing.bigdata.dp.locsdk.spi;

public class UserInfoProvider {
    private static final UserInfoProvider INSTANCE = new UserInfoProvider();
    private volatile String uid;
    private volatile String plateNumber;
    private volatile String token;

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(String uid, String plateNumber, String token) {
        this.uid = uid;
        this.plateNumber = plateNumber;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getToken() {
        return token;
    }
}
