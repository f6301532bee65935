/*
 * Builds a one-off permission request and sends its outcome through an interceptor to the caller's
 * callback. request() finds the listed permissions not yet held. If none is missing, it reports
 * them all as granted. Otherwise it attaches a RequestFragment to a FragmentActivity and asks the
 * system for the missing ones. The fragment's answer calls onResult, which rechecks every listed
 * permission and reports the granted and denied groups separately, so one request can trigger both
 * callbacks. startPermissionActivity is a separate static path that sends the user to the settings
 * screen.
 */
package com.didi.hummerx.permissionhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.drn.hummerx.floatpermission.utils.HummerxDrnStackManager;
import com.didi.peizhen.base.activitylauncher.ActivityLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests: with(context).permission(..).interceptor(..).request(callback).
 * Permissions already held are reported at once; the others are asked through a headless fragment
 * of the activity (the context, or else the top activity).
 */
public class PermissionsHelper {
    private static final String TAG = "PermissionsHelper";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    /**
     * Defaults to the pass-through interceptor; interceptor() replaces it for this request only.
     */
    private PermissionInterceptor interceptor = new PermissionInterceptor();

    private PermissionsHelper(Context context) {
        this.context = context;
    }

    public static PermissionsHelper with(Context context) {
        return new PermissionsHelper(context);
    }

    public PermissionsHelper permission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public PermissionsHelper permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public PermissionsHelper interceptor(PermissionInterceptor permissionInterceptor) {
        interceptor = permissionInterceptor;
        return this;
    }

    /**
     * True only when every name is granted; an empty list gives true.
     */
    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        return isGranted(context, names.toArray(new String[0]));
    }

    public void request(final OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            // A copy of the full list is passed, so the callback cannot change this helper's list.
            interceptor.grantedPermissions(new ArrayList<>(permissions), true, callback);
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context
                : HummerxDrnStackManager.getInstance().getTopActivity();
        // Without a FragmentActivity the system cannot be asked. The missing ones are reported
        // denied with never false, and the held ones are not reported at all.
        if (!(activity instanceof FragmentActivity)) {
            interceptor.deniedPermissions(missing, false, callback);
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        RequestFragment fragment = new RequestFragment();
        // These are set right after creation. A fragment the system recreates has them null, and
        // its result handler then skips onResult.
        fragment.helper = this;
        fragment.callback = callback;
        fragment.asked = missing;
        // Committed now so the fragment is already attached when requestPermissions on the next
        // line runs.
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        // Request code 1 is not checked by the fragment's result handler.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    void onResult(Activity activity, List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Every listed permission is rechecked, not only those asked. For example, asking camera
        // (already held) and mic (refused) gives onGranted([camera], false) and then
        // onDenied([mic], ...).
        for (String name : permissions) {
            (isGranted(activity, name) ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String name : denied) {
                // never becomes true if any asked permission was refused and the system no longer
                // offers a rationale for it, which is how Android marks "don't ask again".
                never |= asked.contains(name) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            }
            interceptor.deniedPermissions(denied, never, callback);
        }
    }

    /**
     * Opens the app's settings screen; on return, onGranted if all permissions are held now.
     */
    public static void startPermissionActivity(Activity activity, final List<String> names, final OnPermissionPageCallback callback) {
        // The application context is used for the later check, so the check does not depend on the
        // activity still being alive.
        final Context appContext = activity.getApplicationContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        // The result code and data are ignored; only whether all names are held on return decides
        // the outcome.
        ActivityLauncher.with(activity).startForResult(intent, (resultCode, data) -> {
            if (callback == null) {
                return;
            }
            if (isGranted(appContext, names)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        PermissionsHelper helper;
        OnPermissionCallback callback;
        List<String> asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            Activity activity = getActivity();
            // Removed before reporting. The state-loss commit lets the removal go through even
            // after the activity has saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (helper != null && activity != null) {
                helper.onResult(activity, asked, callback);
            }
        }
    }
}
