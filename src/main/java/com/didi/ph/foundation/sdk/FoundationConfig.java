/*
 * Holds the app version, device id, debug flag and a set of single-method providers for user,
 * phone, device key, location, city and extra params. The values are filled through the nested
 * Builder. Providers are stored rather than their values, so a caller asking a provider through a
 * getter gets the current value each time. Builder writes straight into one instance, and build()
 * returns that same object. Setters called after build() therefore still change the built config,
 * and building twice yields the same instance.
 */
package com.didi.ph.foundation.sdk;

import java.util.Map;

/**
 * 基础库配置：App 版本、设备和用户信息的提供者
 */
public class FoundationConfig {
    public interface UserIdProvider {
        String getUserId();
    }

    public interface PhoneProvider {
        String getPhone();
    }

    public interface DeviceKeyProvider {
        String getDeviceKey();
    }

    public interface LatitudeProvider {
        double getLatitude();
    }

    public interface LongitudeProvider {
        double getLongitude();
    }

    public interface CityIdProvider {
        int getCityId();
    }

    public interface CityCodeProvider {
        int getCityCode();
    }

    public interface ExtraParamsProvider {
        Map getExtraParams();
    }

    private String appVersion;
    private String deviceId;
    private UserIdProvider userId;
    private PhoneProvider phone;
    private DeviceKeyProvider deviceKey;
    private LatitudeProvider latitude;
    private LongitudeProvider longitude;
    private CityIdProvider cityId;
    private CityCodeProvider cityCode;
    private ExtraParamsProvider extraParams;
    /**
     * debugTime is set only together with debug, through setDebug.
     */
    private boolean debug;
    private long debugTime;

    /** App version. */
    public String getAppVersion() {
        return appVersion;
    }

    /** The user id provider. */
    public UserIdProvider getUserIdProvider() {
        return userId;
    }

    /** The city id provider. */
    public CityIdProvider getCityIdProvider() {
        return cityId;
    }

    /** The phone provider. */
    public PhoneProvider getPhoneProvider() {
        return phone;
    }

    public static class Builder {
        /**
         * The single instance every setter writes into and build() returns.
         */
        private final FoundationConfig config = new FoundationConfig();

        /** App version. */
        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        /** Device id. */
        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setUserIdProvider(UserIdProvider provider) {
            config.userId = provider;
            return this;
        }

        public Builder setPhoneProvider(PhoneProvider provider) {
            config.phone = provider;
            return this;
        }

        public Builder setDeviceKeyProvider(DeviceKeyProvider provider) {
            config.deviceKey = provider;
            return this;
        }

        public Builder setLatitudeProvider(LatitudeProvider provider) {
            config.latitude = provider;
            return this;
        }

        public Builder setLongitudeProvider(LongitudeProvider provider) {
            config.longitude = provider;
            return this;
        }

        public Builder setCityIdProvider(CityIdProvider provider) {
            config.cityId = provider;
            return this;
        }

        public Builder setCityCodeProvider(CityCodeProvider provider) {
            config.cityCode = provider;
            return this;
        }

        /** Debug mode and its time. */
        public Builder setDebug(boolean debug, long time) {
            config.debug = debug;
            config.debugTime = time;
            return this;
        }

        public Builder setExtraParamsProvider(ExtraParamsProvider provider) {
            config.extraParams = provider;
            return this;
        }

        /** Builds the config. */
        public FoundationConfig build() {
            return config;
        }
    }
}
