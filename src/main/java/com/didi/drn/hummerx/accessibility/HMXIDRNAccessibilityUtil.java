/*
 * Exposes accessibility toggling to JavaScript as a React Native module. Each call posts work to
 * the UI thread, where the current activity, or a view resolved from its React tag, goes to
 * AccessibilityUtilServiceImpl. The returned true only means the work was queued.
 */
package com.didi.drn.hummerx.accessibility;

import android.app.Activity;
import android.view.View;

import com.didi.drn.codegen.hummerxdrn.NativeDRNAccessibilityUtilSpec;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.UIManagerHelper;

public class HMXIDRNAccessibilityUtil extends NativeDRNAccessibilityUtilSpec {
    /**
     * Selects the Fabric UI manager when resolving tags.
     */
    private static final int UI_MANAGER_TYPE_FABRIC = 2;
    private final AccessibilityUtilServiceImpl service = new AccessibilityUtilServiceImpl();

    public HMXIDRNAccessibilityUtil(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean setAccessibilityDisable (final boolean disable) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read inside the runnable, so it is the one that is current when
                // the work runs.
                Activity activity = getCurrentActivity();
                getService().setActivityAccessibilityDisabled(activity, disable);
            }
        });
        return true;
    }

    @Override
    public boolean setViewAccessibilityDisable(final double viewTag, final boolean disable) {
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JavaScript number is truncated, so 12.7 becomes tag 12.
                View view = getView((int)viewTag);
                getService().setViewAccessibilityDisabled(view, disable);
            }
        });
        return true;
    }

    private AccessibilityUtilServiceImpl getService() {
        return service;
    }

    private View getView (int tag) {
        return resolveView(tag);
    }

    private View resolveView(int tag) {
        // A tag of zero or below yields null, which the service treats as nothing to do.
        if (tag <= 0) return null;
        View view = null;
        try {
            // Any exception from the lookup leaves view null, so the request is silently dropped.
            view = UIManagerHelper.getUIManager(getReactApplicationContext(), UI_MANAGER_TYPE_FABRIC).resolveView(tag);
        } catch (Exception e) {
            // 未获取到View不处理
        }

        return view;
    }
}
