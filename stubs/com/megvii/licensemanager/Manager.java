// Stand-in for the Megvii licence manager: builds the licence request context of the registered
// liveness licence manager for a session id.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Base64;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.nio.charset.StandardCharsets;

public class Manager {
    private final String packageName;
    private LivenessLicenseManager licenseManager;

    public Manager(Context context) {
        packageName = context.getPackageName();
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
        licenseManager = manager;
    }

    public String getContext(String uuid) {
        String context = "{\"uuid\":\"" + uuid + "\",\"package\":\"" + packageName + "\",\"cached\":"
                + (licenseManager == null ? 0 : licenseManager.checkCachedLicense()) + "}";
        return Base64.encodeToString(context.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
