// Stand-in for the security base SDK (dfbasesdk): one process-wide loading dialog, shown over the
// given context when it is an activity.
package com.didichuxing.dfbasesdk.utils;

import android.app.Activity;
import android.content.Context;

public final class DfLoading {
    private static DiSafetyLoading loading;

    private DfLoading() {
    }

    public static synchronized void show(Context context) {
        if (loading == null && context instanceof Activity) {
            loading = new DiSafetyLoading(context);
            loading.show();
        }
    }

    public static synchronized void dismiss() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
