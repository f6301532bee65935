/*
 * A horizontal progress bar that serves as the web page loading indicator, returning itself as the
 * indicator view with a full-width, 6-pixel-high layout. initProgressBar replaces the progress
 * drawable with a solid color clipped from the left, so the filled part grows left to right as
 * progress rises. Instances are shared through a companion pool sized 4, and recycle returns one
 * to that pool.
 */
package com.didi.onehybrid.business.indicator

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.didi.onehybrid.api.IWebIndicator
import com.didi.onehybrid.util.clearView
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.pool.FusionPool

class DefaultWebIndicator : ProgressBar, IWebIndicator {

    private val tag = "DefaultWebIndicator"
    private var viewCache: HashMap<Int, View?>? = null

    override val view: View
        get() = this

    override fun getViewLayoutParam(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6)
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * A null entry counts as a miss, so ids whose lookup found nothing are searched again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun reset() {
        FusionLog.c(tag, "progress reset")
        progress = 0
    }

    override fun setVisibility(v: Int) {
        FusionLog.c(tag, "progress visibility $v")
        super.setVisibility(v)
    }

    fun initProgressBar(progressBarColor: Int = -0x36ead) {
        FusionLog.c(tag, "progress init")
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6)
        // The clip level follows progress, so at progress 50 of max 100 half the width shows
        // color.
        val clipDrawable = ClipDrawable(ColorDrawable(progressBarColor), Gravity.LEFT,
                ClipDrawable.HORIZONTAL)
        progressDrawable = clipDrawable
    }

    /**
     * Resetting before release means a reused instance starts at zero progress.
     */
    fun recycle() {
        reset()
        clearView(this)
        pool.release(this)
    }

    class WebIndicatorPool : FusionPool<DefaultWebIndicator>(4)

    companion object {

        val pool = WebIndicatorPool()
    }
}
