/*
 * Contract for turning accessibility off or back on for an activity window or a single view,
 * returning whether it was applied.
 */
package com.didi.drn.hummerx.accessibility;

import android.app.Activity;
import android.view.View;

public interface AccessibilityUtilService {
    boolean setActivityAccessibilityDisabled(Activity activity, boolean disabled);

    boolean setViewAccessibilityDisabled(View view, boolean disabled);
}
