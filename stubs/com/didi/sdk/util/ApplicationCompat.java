// Stand-in for the base SDK's application helper: the name of this process.
package com.didi.sdk.util;

import android.app.Application;

public final class ApplicationCompat {
    public static String getProcessName() {
        return Application.getProcessName();
    }
}
