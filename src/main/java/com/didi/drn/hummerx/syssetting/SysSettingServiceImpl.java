/*
 * Opens system settings screens by building intents and starting them from a stored activity.
 * Every method posts its work to the UI thread through UIThreadUtils, so it may be called from any
 * thread and returns before the screen opens. Only goToSettings first asks the package manager
 * whether an activity resolves its intent.
 */
package com.didi.drn.hummerx.syssetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;

public class SysSettingServiceImpl implements SysSettingService {

    /**
     * Activity used to start every intent; it is fixed when the service is created.
     */
    public final Activity activity;

    public SysSettingServiceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uninstallApp(final String appid) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Uses the app details settings action for the given package rather than a delete
                // action.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // For appid "com.example.app" the data URI becomes package:com.example.app.
                Uri uri = Uri.parse("package:" + appid);
                intent.setData(uri);
                // NEW_TASK lets the settings screen run in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void goToSettings() {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // resolveActivity returns null when no installed activity handles ACTION_SETTINGS;
                // then nothing is started and no error is reported.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }

        });
    }

    @Override
    public void goToDevSettings() {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void goToPermissionSetting(final String packageName) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // fromParts builds the same package:<name> form as uninstallApp, with the name as
                // the scheme-specific part.
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

}
