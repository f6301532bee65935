/*
 * Hosts the app's main screen and runs its start-up work. View links from launching or new intents
 * go to a dispatcher; notification and background-location prompts are shown once their conditions
 * hold; a keep-alive service starts once location access exists; and an upgrade check is
 * scheduled. Location permission results come back through the permission callbacks, which
 * initialise location, report 1 or 2 to the stored JS callback and start the keep-alive service.
 * The shared handler carries the delayed upgrade check, and onDestroy clears it before releasing
 * the upgrade helper.
 */
package com.didi.peizhen.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.R;
import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.eventbus.EventManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.ui.widget.permission.PermissionDescUtils;
import com.didi.peizhen.base.ui.widget.permission.PermissionType;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.module.http.WirelessSecurityManager;
import com.didi.peizhen.push.PZExternalOpenDispatcher;
import com.didi.peizhen.push.PushManager;
import com.didi.peizhen.service.KeepAliveServiceLauncher;
import com.didi.peizhen.socket.PZGroupSocketOwner;
import com.didi.peizhen.utils.AppUpgradeHelper;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends HummerDrnActivity implements PermissionUtils.PermissionCallbacks, EasyPermissions.PermissionCallbacks {
    public static final String TAG = "MainActivity";
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1100;
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1101;
    /**
     * PrefGlobal key that records that the notification prompt was already shown, so it is asked
     * at most once per install.
     */
    public static final String KEY_NOTIFICATION_PERMISSION_REQUESTED = "key_notification_permission_requested";
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    /**
     * Per-instance guard so KeepAliveServiceLauncher.startService runs at most once, even though
     * both onCreate and each location grant call startKeepAliveService.
     */
    public boolean keepAliveStarted;
    /**
     * Set by requestLocationPermission and never cleared, so any later location grant or denial
     * also calls the last stored callback.
     */
    public JSCallback jsPermissionCallback;
    /**
     * Created during field initialisation, so it posts to the looper of the thread building the
     * activity; only the upgrade check is posted to it.
     */
    public final Handler handler = new Handler();

    /**
     * Pure check with no side effects. For example, sdkInt 33 (TIRAMISU), agreement accepted, not
     * yet requested and notifications off gives true; any one of those failing gives false.
     */
    public static boolean shouldRequestNotificationPermission(int sdkInt,
                                                              boolean agreementAgreed,
                                                              boolean requested,
                                                              boolean enabled) {
        return sdkInt >= Build.VERSION_CODES.TIRAMISU
                && agreementAgreed
                && !requested
                && !enabled;
    }

    /**
     * 判断是否申请了地图的权限
     */
    public final void showBackgroundLocationDialog() {
        // The whole dialog is skipped unless Apollo.o("check_background_location").a() is true.
        if (!Apollo.o("check_background_location").a()) {
            return;
        }

        // Background location is a separate permission only from Android 10 (API 29), so older
        // versions never show this dialog.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.Q) { // android 10
            boolean hasBackgroundLocationPermission = PermissionUtils.hasPermissions(PZApplication.getContext(), BACKGROUND_LOCATION_PERMISSIONS);
            CoreLog.debug2(TAG, "ACCESS_BACKGROUND_LOCATION = " + hasBackgroundLocationPermission);
            if (!hasBackgroundLocationPermission) {
                // The dialog can only be closed by its buttons; the positive one sends the user to
                // app settings, and nothing re-checks the permission on return.
                Dialog dialog = new AlertDialog.Builder(this)
                        .setPositiveButton(R.string.permission_description_dialog_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A failure to open settings is logged rather than thrown, so the
                                // dialog click cannot crash the activity.
                                try {
                                    PermissionUtils.openAppSettings();
                                } catch (Exception e) {
                                    CoreLog.errorThrowable(TAG, "go2PermissionSetting error", e);
                                }
                            }
                        })
                        .setNegativeButton(R.string.permission_description_dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage(getString(R.string.permission_description_background_location)).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //先注册外部跳转分发，再调用super.onCreate
        PZExternalOpenDispatcher.getInstance().registerReceiver(this);
        super.onCreate(savedInstanceState);
        // The launching intent is handled here; later intents arrive through onNewIntent.
        handleExternalIntent(getIntent());

        // 注册EventBus事件总线
        EventManager.register(this);

        setCanGoBack(false);
        ActivityMaintenance.getInstance().addActivity(this);

        requestNotificationPermission();

        // The background-location dialog is only offered once foreground location from the backup
        // list is already held.
        if (PermissionUtils.hasPermissions(PZApplication.getContext(), PermissionUtils.LOCATION_PERMISSIONS_BACKUP)) {
            showBackgroundLocationDialog();
        }
        // The keep-alive service starts now if location is already granted; otherwise it waits for
        // onPermissionsGranted.
        if (PermissionUtils.hasLocationPermissions(PZApplication.getContext())) {
            startKeepAliveService();
        }
        WirelessSecurityManager.init();
        scheduleAppUpgradeCheck();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, not the launching
        // intent.
        setIntent(intent);
        handleExternalIntent(intent);
    }

    public final void handleExternalIntent(Intent intent) {
        // Only ACTION_VIEW intents carry links to dispatch; null or other actions are ignored.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        PZExternalOpenDispatcher.getInstance().dispatchLink(intent.getData());
        // Clearing the data means a later pass over the same intent object, such as getIntent
        // after recreation, finds no link to dispatch again.
        intent.setData(null);
    }

    public final void scheduleAppUpgradeCheck() {
        // Runs fetchNewAppVersion 1500 ms after onCreate; onDestroy removes it if the activity
        // dies first.
        handler.postDelayed(this::fetchNewAppVersion, 1500);
    }

    public final void fetchNewAppVersion() {
        // Any exception from the upgrade check is logged and swallowed so the posted task cannot
        // crash the app.
        try {
            AppUpgradeHelper.checkNewVersion(this);
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "fetchNewAppVersion error", e);
        }
    }

    public final void requestNotificationPermission() {
        // The prompt waits until the agreement flag is true; until then the requested flag stays
        // false and a later onCreate can still ask.
        boolean agreementAgreed = PrefGlobal.getBoolean("key_sp_agreement_agree", false);
        boolean alreadyRequested = PrefGlobal.getBoolean(
                KEY_NOTIFICATION_PERMISSION_REQUESTED,
                false
        );
        boolean notificationEnabled = PermissionUtils.isNotificationEnabled(this);
        if (!shouldRequestNotificationPermission(
                Build.VERSION.SDK_INT,
                agreementAgreed,
                alreadyRequested,
                notificationEnabled
        )) {
            return;
        }
        // The flag is saved before the system dialog opens, so the request is never repeated,
        // whatever the user answers.
        PrefGlobal.putBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, true);
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                NOTIFICATION_PERMISSION_REQUEST_CODE
        );
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void requestLocationPermission(final JSCallback jsCallback) {
        // Stores the JS callback so the permission callbacks can answer 1 for granted or 2 for
        // denied.
        jsPermissionCallback = jsCallback;
        PermissionDescUtils.show(this, PermissionType.LOCATION);
        // Passing this as the callbacks routes the outcome to onPermissionsGranted or
        // onPermissionsDenied below.
        PermissionUtils.requestPermissionsWithCode(this, PermissionUtils.LOCATION_PERMISSIONS,
                getResources().getString(R.string.location_permission_remind), this);
    }


    public void startKeepAliveService() {
        if (keepAliveStarted) {
            return;
        }
        keepAliveStarted = true;
        KeepAliveServiceLauncher.startService();
    }

    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks permissionCallbacks) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Removes the permission description shown by requestLocationPermission.
        PermissionDescUtils.dismiss();
        // Either coarse or fine location is enough to initialise location services.
        if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                || list.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //地图初始化
            DDLocationManager.getInstance().init(MainActivity.this);
            DDLocationManager.getInstance().requestLocation();
            CoreLog.debug2(TAG, "DDLocationManager has init and requestLocation");

            // 1 tells the JS side that location was granted.
            if (jsPermissionCallback != null)
                jsPermissionCallback.call(1);

            // 有了定位权限以后，启动保活服务
            startKeepAliveService();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        PermissionDescUtils.dismiss();
        String denyPermissions = String.valueOf(list);
        CoreLog.error2(TAG, "Permission " + denyPermissions + " denied");
        // The rationale always uses LOCATION_PERMISSION_REQUEST_CODE, whatever requestCode and
        // permissions came back.
        PermissionUtils.showPermissionRationale(MainActivity.this,
                LOCATION_PERMISSION_REQUEST_CODE, list);

        if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                || list.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 2 tells the JS side that location was denied; denials of other permissions send
            // nothing.
            if (jsPermissionCallback != null)
                jsPermissionCallback.call(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The group socket is refreshed on every return to the foreground, including the first.
        PZGroupSocketOwner.getInstance().refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The push manager is told before the base class tears down.
        PushManager.notifyReceiverDestroyed();
        super.onDestroy();
        // Drops the pending upgrade check so fetchNewAppVersion never runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        CoreLog.debug2(TAG, "MainActivity destroy");
        // 反注册EventBus事件总线
        EventManager.unregister(this);
        AppUpgradeHelper.release();
    }
}
