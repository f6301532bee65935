package com.didi.security.device;

import com.didichuxing.security.safecollector.WsgSecInfo;

/** The device print of this phone, as the security collector reads it. */
public final class PhoneTokenManager {
    private static final PhoneTokenManager INSTANCE = new PhoneTokenManager();

    private PhoneTokenManager() {
    }

    public static PhoneTokenManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return WsgSecInfo.getDeviceId();
    }
}
