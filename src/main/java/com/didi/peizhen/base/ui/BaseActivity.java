/*
 * Base for the app's activities. It registers each instance with ActivityMaintenance on create and
 * removes it on destroy. It logs lifecycle steps tagged with the concrete class name plus the hash
 * code, and it tracks whether the activity sits between onResume and onPause. It also routes
 * runtime permission results to a callback set through setPermissionCallbacks, forwarding them to
 * EasyPermissions only once a callback has been set. Subclasses must supply a page name.
 */
package com.didi.peizhen.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.didi.peizhen.base.APPConstants;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.PermissionUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础活动类
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks{

    private static final String TAG = "Activity";
    /**
     * Holds the concrete class name and is set in onCreate, so it is null before that.
     */
    protected String mTag;
    private EasyPermissions.PermissionCallbacks mPermissionCallbacks;
    /**
     * True only between onResume and onPause, and read through isForeground.
     */
    private boolean foreground = false;

    @Override
    public void finish() {
        super.finish();
    }

    public final boolean isForeground() {
        return foreground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = this.getClass().getName();
        //活动态管理
        ActivityMaintenance.getInstance().addActivity(this);

        // The log key is the class name followed directly by the hash code with no separator, so
        // two instances of one class can be told apart.
        CoreLog.info2(TAG, "[onCreate] " + mTag + hashCode());
    }

    @Override
    public void onDestroy() {
        //活动态管理
        ActivityMaintenance.getInstance().removeActivity(this);
        super.onDestroy();

        CoreLog.info2(TAG, "[onDestroy] " + mTag + hashCode());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CoreLog.info2(TAG, "[onNewIntent] " + mTag + hashCode());
    }

    @Override
    public void onPause() {
        foreground = false;
        super.onPause();
    }

    /**
     * The real platform answer is reached only by calling super, as
     * somePermissionPermanentlyDenied does.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        //不再询问时，直接返回false
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before any callback is set are handled by super and then dropped.
        if (mPermissionCallbacks != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionCallbacks);
        }
    }

    @Override
    public void onResume() {
        foreground = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreLog.info2(TAG, "[onStart] " + mTag + hashCode());
    }

    @Override
    public void onStop() {
        CoreLog.info2(TAG, "[onStop] " + mTag + hashCode());
        super.onStop();
    }

    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callbacks) {
        mPermissionCallbacks = callbacks;
    }

    /**
     * Below API level M there are no runtime permissions, so it answers false. Otherwise it
     * returns true at the first permission for which the platform says no rationale is needed, and
     * an empty list gives false.
     */
    public boolean somePermissionPermanentlyDenied(@NonNull List<String> perms) {
        if (APPConstants.sdkVersion < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : perms) {
            // Calling super skips this class's override, which would always answer false and make
            // this loop never return true.
            if (!super.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public Context getContext() {
        return this;
    }

    public abstract String getPageName();

}
