/*
 * Serves as the app's home screen, built on the shared JS-page base activity, and manages location
 * permission and the app's long-running background work. onCreate registers for events and, if
 * foreground location is already held, checks background location. If location permissions are
 * held it also starts the keep-alive service, then initialises WirelessSecurityManager and
 * schedules a delayed upgrade check. requestLocationPermission saves a JS callback and asks for
 * permission. The EasyPermissions result methods then close the description overlay and report 1
 * for a grant or 2 for a denial to that saved callback. onDestroy clears the shared handler,
 * unregisters events and releases the upgrade helper.
 */
package com.didi.peizhen.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.R;
import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.eventbus.EventManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.module.http.WirelessSecurityManager;
import com.didi.peizhen.service.KeepAliveServiceLauncher;
import com.didi.peizhen.utils.AppUpgradeHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页。
 */
public class DJHomeActivity extends DJBaseHummerActivity implements PermissionUtils.PermissionCallbacks, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to showPermissionRationale when a location request is denied.
     */
    public static final int REQUEST_CODE_LOCATION = 1100;
    public static final String TAG2 = "DJHomeActivity";
    public static final String HOME_FRAGMENT_TAG_KEY = "home_fragment_tag";
    /**
     * Built during construction on the main thread, so it posts to the main looper. It owns the
     * delayed upgrade check, and onDestroy removes everything it still holds.
     */
    public final Handler handler = new Handler();

    /**
     * Holds only background location: from Android 10 (Q) on, it is granted separately from coarse
     * and fine location.
     */
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };
    /**
     * Overwritten by every requestLocationPermission call and read by the permission result
     * methods. When it is null, a result is handled but reported to no script.
     */
    public JSCallback jsCallback;
    /**
     * Makes startKeepAliveService launch the service at most once per activity instance, even
     * though both onCreate and onPermissionsGranted call it.
     */
    public boolean keepAliveStarted;

    private void checkBackgroundLocationPermission() {
        // Below Q, background access comes with the foreground grant, so there is nothing to
        // check.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.Q) {
            boolean hasBackgroundLocation = PermissionUtils.hasPermissions(PZApplication.getContext(), BACKGROUND_LOCATION_PERMISSIONS);
            CoreLog.debug2(TAG2, "ACCESS_BACKGROUND_LOCATION = " + hasBackgroundLocation);
            if (!hasBackgroundLocation) {
                // Permission is not granted
                AlertDialog dialog = new AlertDialog.Builder(DJHomeActivity.this).setPositiveButton(R.string.permission_description_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An exception while opening the settings screen is caught, so the button
                        // tap cannot end the activity.
                        try {
                            PermissionUtils.openAppSettings();
                        } catch (Exception ex) {
                        }
                    }
                }).setNegativeButton(R.string.permission_description_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(getString(R.string.permission_description_background_location)).create();

                // With both flags off, back presses and outside taps cannot close the dialog; the
                // user must press one of its two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public boolean isPageStayTimeEnabled() {
        return true;
    }

    /**
     * The description overlay is shown before the system request. onPermissionsGranted and
     * onPermissionsDenied dismiss it and answer the saved callback.
     */
    public void requestLocationPermission(final JSCallback callback) {
        this.jsCallback = callback;
        PermissionDescUtils.show(this, PermissionType.LOCATION);
        PermissionUtils.requestPermissionsWithCode(this, PermissionUtils.LOCATION_PERMISSIONS, getResources().getString(R.string.location_permission_remind), this);
    }

    /**
     * Passes null, so any callback saved by an earlier request is dropped and this request's
     * result reaches no script.
     */
    public void requestLocationPermissionDefault() {
        requestLocationPermission(null);
    }

    /**
     * Same as requestLocationPermissionDefault: the request runs with no callback, replacing any
     * saved one.
     */
    public void requestLocationPermissionRetry() {
        requestLocationPermission(null);
    }

    public void startKeepAliveService() {
        if (!keepAliveStarted) {
            // The flag is set before the launch, so a repeat call returns at once.
            keepAliveStarted = true;
            KeepAliveServiceLauncher.startService();
        }
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the home screen directly instead of going through the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.register(this);
        // The background-location prompt depends on the LOCATION_PERMISSIONS_BACKUP set, while the
        // keep-alive start below uses hasLocationPermissions.
        if (PermissionUtils.hasPermissions(PZApplication.getContext(), PermissionUtils.LOCATION_PERMISSIONS_BACKUP)) {
            checkBackgroundLocationPermission();
        }
        if (PermissionUtils.hasLocationPermissions(PZApplication.getContext())) {
            startKeepAliveService();
        }
        WirelessSecurityManager.init();
        // Runs last in onCreate, after security init. The upgrade check itself waits 1500 ms on
        // the handler.
        scheduleAppUpgradeCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes all pending callbacks, so a queued upgrade check never runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        CoreLog.debug2(TAG2, "Home page destroy");
        EventManager.unregister(this);
        AppUpgradeHelper.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle args = intent.getExtras();
        String tag = args != null ? args.getString(HOME_FRAGMENT_TAG_KEY) : null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionDescUtils.dismiss();
        CoreLog.error2(TAG2, "Permission " + perms + " denied");
        // The rationale is shown for any denied list, even one without coarse or fine location.
        PermissionUtils.showPermissionRationale(this, REQUEST_CODE_LOCATION, perms);
        // The callback gets 2 only when coarse or fine location is among the denied permissions.
        if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (jsCallback != null) {
                jsCallback.call(2);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        PermissionDescUtils.dismiss();
        // Runs only when coarse or fine location was granted: then the location manager is set up,
        // asked for a fix, the callback gets 1 and keep-alive starts. A grant made up only of
        // background location does none of this.
        if (perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 初始化定位管理器
            DDLocationManager.getInstance().init(this);
            DDLocationManager.getInstance().requestLocation();
            CoreLog.debug2(TAG2, "DDLocationManager has init and requestLocation..................");
            if (jsCallback != null) {
                jsCallback.call(1);
            }
            startKeepAliveService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 延迟执行版本检测
     */
    private void scheduleAppUpgradeCheck() {
        // The Runnable holds the activity and fires after 1500 ms, unless onDestroy clears the
        // handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUpgradeHelper.checkNewVersion(DJHomeActivity.this);
            }
        }, 1500);
    }

}
