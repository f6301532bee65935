// Stand-in for the IM SDK: there is no IM server here; the engine keeps what it was started with, and a pull finds nothing.
package com.didi.beatles.im.access;

import android.content.Context;

public class IMEngine {

    private static Context appContext;
    private static int bizId;
    private static Class<?> notificationTarget;

    public static synchronized void init(Context context, int business, Class<?> target) {
        appContext = context.getApplicationContext();
        bizId = business;
        notificationTarget = target;
    }

    /** Asks the IM server for the business's new messages. */
    public static synchronized void pullMessagesSync(int business) {
    }
}
