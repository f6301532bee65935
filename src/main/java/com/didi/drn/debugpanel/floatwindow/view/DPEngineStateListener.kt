package com.didi.drn.debugpanel.floatwindow.view

import com.facebook.react.bridge.ReactContext
import java.lang.ref.WeakReference

/** The debug panel's view of the page in front: the page fills in what it shows at each step. */
interface DPEngineStateListener {
    /** What a page tells the panel. */
    interface PageState {
        fun setBundleName(name: String)
        fun setBundleVersion(version: String)
        fun setFcpTime(time: Long)
        fun setEngineReuseState(state: Int)
        fun setReactContext(context: WeakReference<ReactContext?>)
    }

    fun onPageRenderSuccess(update: PageState.() -> Unit)

    fun onPageResume(update: PageState.() -> Unit)

    fun onPageDestroy(update: PageState.() -> Unit)
}
