/*
 * Trampoline activity for deep links whose scheme, host and path match the checked values. The
 * scene query parameter picks the target: 0 opens the navigation settings page and 1 opens the app
 * chooser. usestorage and biztype decide whether the storage-specific launch is used. The activity
 * finishes itself after dispatching, whether or not the link matched.
 */
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class MapSettingStart extends FragmentActivity {
    private static final String TAG = "mapsettingstart";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The data URI may be null, so every part is null-checked and compared ignoring case.
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("dididriver")
                && uri.getHost() != null && uri.getHost().equalsIgnoreCase("setting") &&
                uri.getPath() != null && uri.getPath().equalsIgnoreCase("/navigation")) {
            String scene = uri.getQueryParameter("scene");
            String useStorage = uri.getQueryParameter("usestorage");
            String bizType = uri.getQueryParameter("biztype");
            // Any other scene value, or none, launches nothing.
            if ("0".equals(scene)) {
                // Uses the default storage unless usestorage is present and not "false" and
                // biztype is present; for example, usestorage=true&biztype=5 takes the storage
                // path.
                if (TextUtils.isEmpty(useStorage) || "false".equals(useStorage)
                        || TextUtils.isEmpty(bizType)) {
                    MapSettingNavigationActivity.startMapSettingActivity(MapSettingStart.this,
                            "home");
                } else {
                    // A non-numeric biztype is logged, and nothing is launched.
                    try {
                        MapSettingNavigationActivity.startMapSettingActivity(MapSettingStart.this,
                                "home", true, Integer.parseInt(bizType), false);
                    } catch (Exception e) {
                        MapSettingLog.log2sd(TAG, "parse biztype error e=" + e);
                    }
                }
            } else if ("1".equals(scene)) {
                if (TextUtils.isEmpty(useStorage) || "false".equals(useStorage)
                        || TextUtils.isEmpty(bizType)) {
                    // true marks the launch as coming from a scheme, and "home" becomes the
                    // from_page in that screen's report.
                    MapSettingSelectedActivity.startSelectedActivity(MapSettingStart.this, true, "home");
                } else {
                    try {
                        MapSettingSelectedActivity.startSelectedActivity(MapSettingStart.this,
                                true, "home", true, Integer.parseInt(bizType));
                    } catch (Exception e) {
                        MapSettingLog.log2sd(TAG, "parse biztype error e=" + e);
                    }
                }

            }
        }
        // Finishing here keeps this activity out of the back stack once it has dispatched.
        finish();
    }
}
