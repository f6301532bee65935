// Stand-in for the base SDK's security helper over the native didiwsg library: keeps the context.
package com.didi.sdk.security;

import android.content.Context;

public final class SecurityUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
