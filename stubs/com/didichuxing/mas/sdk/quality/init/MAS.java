// Stand-in for the MAS quality-monitoring SDK: keeps the app's providers, which its reports read.
package com.didichuxing.mas.sdk.quality.init;

import com.didichuxing.mas.sdk.quality.report.MASConfig;

public class MAS {

    public static MASConfig.ILocationConfig locationConfig;
    public static MASConfig.IGetDidiSuuid didiSuuid;
    public static MASConfig.IGetTimeOffset timeOffset;
    public static MASConfig.IGetUid uid;
    public static MASConfig.IGetPhone phone;
    public static MASConfig.IGetCityId cityId;
    public static MASConfig.IGetChannel channel;
    public static MASConfig.IGetUiCid uiCid;
    public static MASConfig.IGetDidiDeviceId didiDeviceId;

    public static void setGetLocationConfig(MASConfig.ILocationConfig config) {
        locationConfig = config;
    }

    public static void setGetDidiSuuid(MASConfig.IGetDidiSuuid provider) {
        didiSuuid = provider;
    }

    public static void setGetTimeOffset(MASConfig.IGetTimeOffset provider) {
        timeOffset = provider;
    }

    public static void setGetUid(MASConfig.IGetUid provider) {
        uid = provider;
    }

    public static void setGetPhone(MASConfig.IGetPhone provider) {
        phone = provider;
    }

    public static void setGetCityId(MASConfig.IGetCityId provider) {
        cityId = provider;
    }

    public static void setGetChannel(MASConfig.IGetChannel provider) {
        channel = provider;
    }

    public static void setGetUiCid(MASConfig.IGetUiCid provider) {
        uiCid = provider;
    }

    public static void setGetDidiDeviceId(MASConfig.IGetDidiDeviceId provider) {
        didiDeviceId = provider;
    }
}
