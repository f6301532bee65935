/*
 * Base for the app's platform fragments. It tracks whether the fragment is resumed and offers
 * finish and dialog lookup helpers that first check that the host activity is alive. finish pops
 * the back-stack entry named after the fragment's class when more than one entry exists and the
 * fragment is resumed, or closes the whole activity when one entry or none remain.
 * getShowingDialog looks a dialog up by tag in the fragment manager, and an empty tag falls back
 * to BaseDialogFragment.TAG.
 */
package com.didi.peizhen.base.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.support.annotation.KeepClassMember;

/**
 * Fragment基类
 */
@KeepClassMember
public abstract class BaseFragment extends Fragment {

    public final static int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public final static int RESULT_OK = Activity.RESULT_OK;

    private static final String TAG = "fragment";
    private boolean bForeground = false;
    //用类名作为fragment的tag，方便fragment出栈
    public final String fragmentTag = getClass().getName();

    /**
     * 关闭指定tag正在显示的弹窗
     */
    public void dismissDialogIfExist(String tag) {
        DJLog.hide(TAG, "[dismissDialogIfExist] tag: " + tag + ", fragment: " + fragmentTag);
        // This is null when the activity is gone or no BaseDialogFragment has that tag, and in
        // both cases nothing is dismissed.
        BaseDialogFragment dlg = getShowingDialog(tag);
        if (dlg != null) {
            DJLog.hide(TAG, "dismiss dialog: " + dlg);
            dlg.dismissAllowingStateLoss();
        }
    }

    /**
     * Same as finish(false), so the pop is queued rather than run at once.
     */
    public void finish() {
        finish(false);
    }

    /**
     * 获取正在显示的弹窗
     */
    public BaseDialogFragment getShowingDialog(String tag) {
        if (isActivityRunning()) {
            if (TextUtils.isEmpty(tag)) {
                // A null or empty tag falls back to the shared default dialog tag.
                tag = BaseDialogFragment.TAG;
            }
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);
            // A fragment found under the tag but of another type is ignored, and the method
            // returns null.
            if (fragment instanceof BaseDialogFragment) {
                return (BaseDialogFragment) fragment;
            }
        }
        return null;
    }

    public boolean isActivityRunning() {
        // A finishing activity counts as not running, so the helpers do nothing while it is
        // closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * 用户仍处于当前页面运行态
     */
    public boolean isRunning() {
        // bForeground is true only between onResume and onPause, so a paused fragment is not
        // running even when its activity is alive.
        return isActivityRunning() && bForeground;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoreLog.debug2("page", "enter native fragment " + fragmentTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreLog.debug2("page", "[onDestroy] fragment " + fragmentTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        bForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        bForeground = true;
    }

    public abstract String getPageName();

    public void finish(boolean immediately) {
        if (isActivityRunning()) {
            FragmentManager fragmentManager = getActivity().getFragmentManager();
            // With two or more entries, the entry named fragmentTag and every entry above it are
            // popped. With one entry or none, the activity finishes instead.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                // If the fragment is not resumed, nothing is popped and the call only logs.
                if (isRunning()) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    DJLog.quit(TAG, "[finish] popBackStack " + fragmentTag);
                    //根据exitfragment名字出栈
                    fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    transaction.commitAllowingStateLoss();
                    // popBackStack is asynchronous, so when immediately is true,
                    // executePendingTransactions makes the pop take effect before this method
                    // returns.
                    if (immediately) {
                        fragmentManager.executePendingTransactions();
                    }
                } else {
                    DJLog.quit(TAG, "[finish] in finishing " + fragmentTag);
                }
            } else {
                //栈内只剩一个Fragment时直接关闭Activity
                getActivity().finish();
            }
        } else {
            DJLog.quit(TAG, "[finish] isActivityRunning FALSE");
        }
    }

}
