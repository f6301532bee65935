package com.didi.drn.turbo

import android.content.Context
import java.lang.ref.WeakReference

/** The page's unified bridge module (RTNUnifyBridge): keeps the screen its calls act on. */
class UnifyBridgeModule {
    private var context: WeakReference<Context>? = null

    fun setUniBridgeContext(context: Context) {
        this.context = WeakReference(context)
    }
}
