package com.didi.peizhen.drn.turbomodules.auth;

/**
 * Holds the DRN page's callback while account deletion runs in the web page; the page's
 * finishCancellation call answers it once.
 */
public class AuthServiceImpl {

    private static Runnable sPendingCallback;

    public static synchronized void setPendingCallback(Runnable callback) {
        sPendingCallback = callback;
    }

    public static void invokePendingCallback() {
        Runnable callback;
        synchronized (AuthServiceImpl.class) {
            callback = sPendingCallback;
            sPendingCallback = null;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
