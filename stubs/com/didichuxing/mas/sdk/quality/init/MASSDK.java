// Stand-in for the MAS quality-monitoring SDK's start: it only records that it was launched, with which Omega version.
package com.didichuxing.mas.sdk.quality.init;

import android.app.Application;

public class MASSDK {

    public static String omegaSdkVersion;
    public static Application application;

    public static void setOmegaSDKVersion(String version) {
        omegaSdkVersion = version;
    }

    public static void launch(Application app) {
        application = app;
    }
}
