/*
 * Toggles accessibility by replacing the target's accessibility delegate. Disabling installs an
 * AccessibilityDelegateAdapter and enabling installs a plain default delegate. Both methods return
 * false only when there is no target.
 */
package com.didi.drn.hummerx.accessibility;

import android.app.Activity;
import android.view.View;

public class AccessibilityUtilServiceImpl implements AccessibilityUtilService {

    @Override
    public boolean setActivityAccessibilityDisabled(Activity activity, boolean disabled) {
        if (activity == null) return false;
        View view = activity.getWindow().getDecorView();
        if (view == null) return false;
        view.setAccessibilityDelegate(
                disabled ? new AccessibilityDelegateAdapter(new View.AccessibilityDelegate()) : new View.AccessibilityDelegate());
        return true;
    }

    @Override
    public boolean setViewAccessibilityDisabled(View view, boolean disabled) {
        if (view == null) return false;
        view.setAccessibilityDelegate(
                disabled ? new AccessibilityDelegateAdapter(new View.AccessibilityDelegate()) : new View.AccessibilityDelegate());
        return true;
    }
}
