package com.didi.sdk.keyreport.userexp.widget

import android.animation.TimeInterpolator

/**
 * Moves a barrage item at constant speed and asks for the next item once this one has travelled
 * diffDistance of its scrollDistance, so items follow each other with a fixed gap.
 */
class BarrageInterpolator(
    private val scrollDistance: Float,
    private val diffDistance: Float,
    private val listener: BarrageView.ShowBarrageViewListener
) : TimeInterpolator {
    private var nextShown = false

    override fun getInterpolation(input: Float): Float {
        if (!nextShown && input * scrollDistance >= diffDistance) {
            nextShown = true
            listener.onShowNext()
        }
        return input
    }
}
