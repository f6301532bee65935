package com.didi.drn.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A DRN page as a fragment: shows the page's [DRNView] and tells it the screen's lifecycle.
 * [windowFlags] are added to the hosting window while the page is shown; [style] is kept for the host.
 */
class DRNFragment(
    private val drnView: DRNView?,
    val style: Int,
    private val windowFlags: Int,
) : Fragment() {

    constructor() : this(null, 0, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = drnView ?: return FrameLayout(inflater.context)
        (view.parent as? ViewGroup)?.removeView(view)
        if (windowFlags != 0) activity?.window?.addFlags(windowFlags)
        return view
    }

    override fun onDestroyView() {
        if (windowFlags != 0) activity?.window?.clearFlags(windowFlags)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        drnView?.onResume(activity)
    }

    override fun onPause() {
        super.onPause()
        drnView?.onPause(activity)
    }

    override fun onDestroy() {
        drnView?.onDestroy(activity)
        super.onDestroy()
    }
}
