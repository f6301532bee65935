package com.didi.peizhen.base.module.im;

import android.content.Context;

import com.didi.beatles.im.access.IMEngine;

/**
 * Starts the IM engine for the app's business, with the screen its message notifications open.
 */
public class OneMessage {

    public static void initIMEngine(Context context, int bizId, Class<?> notificationTarget) {
        IMEngine.init(context, bizId, notificationTarget);
    }
}
