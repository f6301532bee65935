/*
 * Hosts one framework fragment whose class name arrives as an intent string extra. On first
 * creation it builds the fragment by reflection; after a restore it looks the fragment up again in
 * the container layout. The fragment supplies the page name. Permission results go to whichever
 * callbacks object was last passed to setPermissionCallbacks. Enter and exit animations are
 * applied on start and on finish only when both fields hold a value other than -1.
 */
package com.didi.peizhen.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.peizhen.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.BaseFragment;
import com.didi.peizhen.base.utils.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class ContainerActivity extends BaseActivity implements PermissionUtils.PermissionCallbacks {
    public static final String TAG = "ContainerActivity";
    public static final String EXTRA_FRAGMENT_CLASS = "FRAGMENT_CLASS";

    public Fragment fragment;
    public EasyPermissions.PermissionCallbacks permissionCallbacks;

    /**
     * -1 means unset, and both enterAnim and exitAnim must be set for either transition call to
     * run. Nothing in this class assigns them.
     */
    public int enterAnim = -1;
    public int exitAnim = -1;

    @Override
    public void finish() {
        super.finish();
        if (enterAnim != -1 && exitAnim != -1) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        // Returns null when no fragment is hosted or when it is not a BaseFragment.
        if (fragment != null && fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getPageName();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Intent intent = getIntent();
        // Only a fresh launch builds a new fragment. On recreation the fragment manager has
        // already restored it into container_layout, so the else branch only re-reads the
        // reference and adds no duplicate.
        if (intent != null && savedInstanceState == null) {
            initFragment(intent);
            if (enterAnim != -1 && exitAnim != -1) {
                overridePendingTransition(enterAnim, exitAnim);
            }
        } else if (savedInstanceState != null) {
            fragment = getFragmentManager().findFragmentById(R.id.container_layout);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Always false, so this override never asks for a rationale.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded only once callbacks are registered. Otherwise they stop after the
        // superclass handling.
        if (permissionCallbacks != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
        }
    }

    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callbacks) {
        this.permissionCallbacks = callbacks;
    }

    public final void initFragment(Intent intent) {
        String fragmentClazz = intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
        try {
            // A null or unknown class name, a class with no public no-arg constructor, or a class
            // that is not a framework Fragment all throw here. The activity then logs the error
            // and finishes without adding anything.
            fragment = (Fragment) Class.forName(fragmentClazz).newInstance();
        } catch (Exception e) {
            CoreLog.errorThrowable(TAG, "Fail to initialize fragment--> " + fragmentClazz, e);
            finish();
            return;
        }
        // Every intent extra becomes part of the fragment's arguments, including the class-name
        // extra itself.
        if (intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_layout, fragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // such a change may be lost on a later restore.
        transaction.commitAllowingStateLoss();
    }
}
