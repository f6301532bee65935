package com.didi.nav.driving.sdk.multidriver;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** The multi-route choice page that opens self-drive navigation for a result. */
public class SelfMultiRoutesActivity extends Activity {
    /** The route chosen here; cleared when navigation hands back. */
    public static Object routeInfo;
    static WeakReference<Activity> activityRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
    }

    public static void destroyActivity() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            activity.finish();
        }
        activityRef = null;
    }
}
