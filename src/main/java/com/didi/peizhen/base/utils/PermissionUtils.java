/*
 * Provides Android runtime-permission helpers: checking grants through EasyPermissions, requesting
 * them from an Activity or either Fragment type, and opening system settings pages. The request
 * methods share the static requestCode counter and wrap the caller's callbacks in CallbackWrapper.
 * If every permission is already granted they call onPermissionsGranted at once; otherwise they
 * hand the wrapper to a host implementing PermissionCallbacks and then ask EasyPermissions.
 * Settings navigation gets a manufacturer-specific intent from getPermissionSettingsIntent and
 * falls back to the standard app-details page when starting it throws ActivityNotFoundException.
 * showPermissionRationale joins these by offering a dialog whose confirm button opens settings for
 * a result.
 */
package com.didi.peizhen.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.DJLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtils {

    public static final String TAG = "PermissionUtils";

    /**
     * Read once when the class loads; getPermissionSettingsIntent compares it with
     * String.contains, which is case-sensitive, so each vendor key matches only text written in
     * that same case.
     */
    public static final String MANUFACTURER = Build.MANUFACTURER;


    /**
     * Plain static field with no locking, starting at 1000. Each auto-numbered request increments
     * it before use, so the first such request gets 1001 and the next 1002.
     */
    public static int requestCode = 1000;

    /**
     * A null context gives false instead of reaching EasyPermissions. Otherwise the result is true
     * only when every listed permission is granted.
     */
    public static boolean hasPermissions(Context context, @NonNull String... permissions) {
        if (context==null) {
            return false;
        }
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * Permission names are spelled as literal strings here; BLUETOOTH_PERMISSIONS below groups the
     * two so they can be checked or requested together.
     */
    public static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public  static final String[] BLUETOOTH_PERMISSIONS;

    static {
        BLUETOOTH_PERMISSIONS = new String[]{
                BLUETOOTH_CONNECT,
                BLUETOOTH_SCAN,
        };
    }

    public static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static final String[] LOCATION_PERMISSIONS_BACKUP = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Reports the app-level notification switch the user controls, as seen by
     * NotificationManagerCompat.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        return managerCompat.areNotificationsEnabled();
    }

    /**
     * Standard app-details page for this app, addressed by a URI of the form
     * package:<packageName>. It serves as the default page and as the fallback whenever a vendor
     * page cannot be started.
     */
    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * Runs from the application context, so no Activity is needed, and FLAG_ACTIVITY_NEW_TASK is
     * required for a start from outside an Activity.
     */
    public static void openAppSettings() {
        try {
            Intent intent = getPermissionSettingsIntent(BaseApplication.getApplication());
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DJLog.e(TAG, "invoke go2PermissionSetting failed.", e);
            Map<String, String> map = new HashMap<>();
            map.put("BRAND", APPConstants.brand);
            map.put("MODEL", APPConstants.model);
            map.put("MANUFACTURER", APPConstants.manufacturer);
            Intent fallback = createAppSettingsIntent(BaseApplication.getApplication());
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (fallback.resolveActivity(BaseApplication.getApplication().getPackageManager()) != null) {
                BaseApplication.getApplication().startActivity(fallback);
            }
        }
    }

    // 跳转到权限设置页面 requestCode为页面回跳码
    public static void openAppSettingsForResult(Activity context, int requestCode) {
        // No NEW_TASK flag here: the activity itself starts the page so its onActivityResult
        // receives requestCode when the user returns. Launching into a new task would make the
        // result come back at once as canceled.
        try {
            Intent intent = getPermissionSettingsIntent(BaseApplication.getApplication());
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            DJLog.e(TAG, "invoke go2PermissionSetting failed.", e);
            Map<String, String> map = new HashMap<>();
            map.put("BRAND", APPConstants.brand);
            map.put("MODEL", APPConstants.model);
            map.put("MANUFACTURER", APPConstants.manufacturer);
            // The fallback is resolved and started through the caller's activity, so the same
            // requestCode still comes back.
            Intent fallback = createAppSettingsIntent(context);
            if (fallback.resolveActivity(context.getPackageManager()) != null) {
                context.startActivityForResult(fallback, requestCode);
            }
        }
    }

    /**
     * Both branches use the same action. From O onward the package travels in the platform extra;
     * earlier releases get it in app_package together with app_uid.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }


    /**
     * 请求悬浮窗权限
     */
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        // The package: URI narrows the overlay screen to this app; the result comes back to the
        // activity under requestCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes all three callbacks through unchanged to wrappedCallbacks. Its constructor is
     * private, so only the request methods of this class create one.
     */
    public static class CallbackWrapper implements EasyPermissions.PermissionCallbacks {

        public final EasyPermissions.PermissionCallbacks wrappedCallbacks;

        private CallbackWrapper(@NonNull EasyPermissions.PermissionCallbacks callbacks) {
            this.wrappedCallbacks = callbacks;
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            wrappedCallbacks.onPermissionsGranted(requestCode, perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            wrappedCallbacks.onPermissionsDenied(requestCode, perms);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            wrappedCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * True only when both coarse and fine location are granted, since it checks the whole
     * LOCATION_PERMISSIONS array.
     */
    public static boolean hasLocationPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, LOCATION_PERMISSIONS);
    }

    public static void requestPermissions(@NonNull Activity activity, int requestCode, String[] permissions, String
        description, @NonNull EasyPermissions.PermissionCallbacks callbacks) {
        // @NonNull is not enforced at runtime, so null arguments are rejected here explicitly.
        if (activity == null) {
            throw new RuntimeException("activity should not be null");
        }
        if (callbacks == null) {
            throw new RuntimeException("callbacks should not be null");
        }
        EasyPermissions.PermissionCallbacks wrapper = new CallbackWrapper(callbacks);
        // When everything is already granted, the callback runs synchronously with the caller's
        // requestCode and the full list, and no system dialog appears.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            wrapper.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        // A host implementing PermissionCallbacks receives the wrapper so it can forward later
        // results. For any other host this method registers the callbacks nowhere.
        if (activity instanceof PermissionUtils.PermissionCallbacks) {
            ((PermissionUtils.PermissionCallbacks) activity).setPermissionCallbacks(wrapper);
        }
        // EasyPermissions may show description as a rationale before the system prompt appears.
        EasyPermissions.requestPermissions(activity, description, requestCode, permissions);
    }


    public static void requestPermissionsWithCode(Activity activity, String[] permissions, String
            description, EasyPermissions.PermissionCallbacks callbacks) {
        // Incremented before delegating, so every call uses a fresh code from the shared counter.
        requestCode++;
        requestPermissions(activity, requestCode, permissions, description, callbacks);
    }

    /**
     * Same as requestPermissionsWithCode but with a fixed description string.
     */
    public static void requestPermissionsDefault(Activity activity, String[] permissions, EasyPermissions.PermissionCallbacks callbacks) {
        requestCode++;
        requestPermissions(activity, requestCode, permissions, "？？？？？？", callbacks);
    }


    /**
     * Framework Fragment variant. The request goes through the host activity, so results arrive at
     * the activity rather than the fragment.
     */
    public static void requestPermissionsFragment(@NonNull Fragment activity, String[] permissions, String
            description, @NonNull EasyPermissions.PermissionCallbacks callbacks) {
        if (activity == null) {
            throw new RuntimeException("activity should not be null");
        }
        if (callbacks == null) {
            throw new RuntimeException("callbacks should not be null");
        }
        // A detached fragment only logs and returns: no callback fires and the counter is not
        // advanced.
        if (activity.getActivity() == null) {
            DJLog.d(TAG, "requestPermissions " + activity.getClass().getSimpleName() + " getActivity return null");
            return;
        }

        EasyPermissions.PermissionCallbacks wrapper = new CallbackWrapper(callbacks);
        // Advanced before the grant check, so even a request that is already granted uses up a
        // code.
        requestCode++;
        if (EasyPermissions.hasPermissions(activity.getActivity(), permissions)) {
            wrapper.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        if (activity instanceof PermissionUtils.PermissionCallbacks) {
            ((PermissionUtils.PermissionCallbacks) activity).setPermissionCallbacks(wrapper);
        }
        EasyPermissions.requestPermissions(activity.getActivity(), description, requestCode, permissions);
    }

    /**
     * AndroidX Fragment variant with the same checks and counter order as
     * requestPermissionsFragment.
     */
    public static void requestPermissionsSupportFragment(@NonNull androidx.fragment.app.Fragment activity, String[] permissions, String
            description, @NonNull EasyPermissions.PermissionCallbacks callbacks) {
        if (activity == null) {
            throw new RuntimeException("activity should not be null");
        }
        if (callbacks == null) {
            throw new RuntimeException("callbacks should not be null");
        }
        if (activity.getActivity() == null) {
            DJLog.d(TAG, "requestPermissions " + activity.getClass().getSimpleName() + " getActivity return null");
            return;
        }

        EasyPermissions.PermissionCallbacks wrapper = new CallbackWrapper(callbacks);
        requestCode++;
        if (EasyPermissions.hasPermissions(activity.getActivity(), permissions)) {
            wrapper.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        if (activity instanceof PermissionUtils.PermissionCallbacks) {
            ((PermissionUtils.PermissionCallbacks) activity).setPermissionCallbacks(wrapper);
        }
        // Passes the fragment itself, so EasyPermissions delivers results to the fragment and not
        // only its activity.
        EasyPermissions.requestPermissions(activity, description, requestCode, permissions);
    }


    /**
     * The first matching branch wins, so a value containing two keys takes the earlier one.
     * Several branches, and any unmatched manufacturer, end at the standard app-details page.
     */
    public static Intent getPermissionSettingsIntent(Context context) {
        if (MANUFACTURER.contains("huawei")) {
            return huaweiSettingsIntent(context);
        } else if (MANUFACTURER.contains("xiaomi")) {
            return xiaomiSettingsIntent(context);
        } else if (MANUFACTURER.contains("oppo")) {
            return oppoSettingsIntent(context);
        } else if (MANUFACTURER.contains("vivo")) {
            return vivoSettingsIntent(context);
        } else if (MANUFACTURER.contains("samsung")) {
            return samsungSettingsIntent(context);
        } else if (MANUFACTURER.contains("meizu")) {
            return meizuSettingsIntent(context);
        } else if (MANUFACTURER.contains("smartisan")) {
            return smartisanSettingsIntent(context);
        } else {
            return createAppSettingsIntent(context);
        }
    }

    public static Intent huaweiSettingsIntent(Context context) {
        Intent intent = null;
        // The API level comes from APPConstants.sdkVersion. From M onward the standard page
        // is used; below that, a vendor component is used.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.M) {
            intent = createAppSettingsIntent(context);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            // Explicit component: if that package is absent, startActivity throws
            // ActivityNotFoundException, which the openAppSettings methods catch.
            intent.setComponent(comp);
        }
        return intent;
    }

    public static Intent samsungSettingsIntent(Context context) {
        return createAppSettingsIntent(context);
    }

    public static Intent xiaomiSettingsIntent(Context context) {
        Intent intent = null;
        // At or below JELLY_BEAN_MR2 the standard page is used; newer releases get the vendor
        // action with the package name as an extra.
        if (APPConstants.sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent = createAppSettingsIntent(context);
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
        }
        return intent;
    }

    public static Intent oppoSettingsIntent(Context context) {
        return createAppSettingsIntent(context);
    }

    /**
     * Always a vendor component; the sdkVersion test against N_MR1 only picks which package hosts
     * it. Both carry the package name extra.
     */
    public static Intent vivoSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.N_MR1) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        } else {
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
        }
        return intent;
    }

    public static Intent smartisanSettingsIntent(Context context) {
        return createAppSettingsIntent(context);
    }

    public static Intent meizuSettingsIntent(Context context) {

        Intent intent = null;
        // From N_MR1 onward the standard page is used. Below it, a vendor action is combined with
        // an explicit component, so a missing package throws when started.
        if (APPConstants.sdkVersion >= Build.VERSION_CODES.N_MR1) {
            intent = createAppSettingsIntent(context);
        } else {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
            intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        }
        return intent;
    }

    public static void showPermissionRationale(
            final Activity activity,
            final int requestCode,
            List<String> deniedPermissions) {

        // Only location denials add text. For any other denied permission the builder stays empty
        // and the dialog shows no message.
        String permissionName = "";
        StringBuilder builder = new StringBuilder();
        if (deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                || deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionName = activity.getString(R.string.location_permission_des_reject);
            builder.append(permissionName);
        }

        Dialog dialog = new AlertDialog.Builder(activity)
                .setPositiveButton(
                        R.string.permission_description_dialog_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens settings for a result under the same requestCode, so the
                                // activity can check the permissions again when the user returns.
                                openAppSettingsForResult(activity, requestCode);
                            }
                        })
                .setNegativeButton(
                        R.string.permission_description_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setMessage(builder.toString())
                .create();
        // Neither an outside touch nor the back key dismisses the dialog, so the user must choose
        // one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Lets a host receive the CallbackWrapper before the request is sent, so it can route later
     * permission results to the caller.
     */
    public interface PermissionCallbacks {
        void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callbacks);
    }
}
