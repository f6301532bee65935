package com.didi.hummerx.utils;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;

/**
 * Runs work on the main thread, as the Hummer components call it.
 */
public class UIThreadUtil {
    public static void runOnUiThread(Runnable runnable) {
        UIThreadUtils.runOnUiThread(runnable);
    }
}
