package com.didi.onehybrid.util

import android.view.View
import android.view.ViewGroup

/**
 * Takes a view out of its parent so that it can be reused.
 */
fun clearView(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
}
