/*
 * Scrolls a list of item views right to left across the screen, one after another. setData
 * supplies the items and a ViewHolder that builds or rebinds their views, and start or onResume
 * begins the sequence. showMessage steps currentIndex through the list, and each addView call
 * starts one translation animation. The interpolator's onShowNext callback then asks for the next
 * item. Finished views return to cacheList for reuse, and isRepeat loops back to the first item.
 */
package com.didi.sdk.keyreport.userexp.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.DimenUtil
import java.util.LinkedList

// 显示带有弹幕的View
class BarrageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // 每个像素多少ms
    private val PER_DURATION = 15f
    /**
     * Kept by reference, so cancel() clears the caller's own list.
     */
    private var datas: MutableList<*>? = null
    private var viewHolder: ViewHolder? = null
    var isStart = false
    /**
     * Index of the next item to show; showMessage increments it after each addView.
     */
    private var currentIndex = 0
    /**
     * Views whose animation has ended; the ViewHolder gets one as convertView so it can rebind it
     * instead of inflating.
     */
    private var cacheList = LinkedList<View>()
    /**
     * Tracked so start() can cancel animations still in flight.
     */
    private val runningAnimators = LinkedList<Animator>()
    /**
     * 新增一个View，用于显示
     */
    private fun addView() {
        if (datas == null || datas!!.isEmpty()) return
        val itemView: View
        if (cacheList.isEmpty()) {
            // A null viewHolder returns early, but showMessage still increments currentIndex, so
            // that item is skipped.
            itemView = viewHolder?.getItemView(null, context, datas!![currentIndex], currentIndex) ?: return
        } else {
            itemView = viewHolder?.getItemView(cacheList.poll(), context, datas!![currentIndex], currentIndex) ?: return
        }
        addView(itemView)

        var brrageWidth = getBrrageWidth(itemView)
        // Starts just inside the right edge at container width and ends one item width past the
        // left edge, so the view fully leaves.
        var animator = ObjectAnimator.ofFloat(
            itemView, "translationX", getContainerWidth(itemView.context),
            -brrageWidth
        )
        // Example: with an item 100px wide and a 1000px container, this is (100 + 1000) × 15 =
        // 16500 ms.
        animator.duration = getScrollDuration(brrageWidth)
        animator.interpolator = BarrageInterpolator(
            getScrollDistance(brrageWidth),
            getDiffDistance(brrageWidth),
            object : ShowBarrageViewListener {
                override fun onShowNext() {
                    showMessage(MESSAGE_NEXT)
                }
            })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cancelling an animator also calls onAnimationEnd, so cancelled views are cached
                // and removed in the same way.
                runningAnimators.remove(animation)
                cacheList.add(itemView)
                // 缓存过大时清空
                isCacheValid()
                // Checked because cancel() or start() may already have removed every child.
                if (indexOfChild(itemView) != -1) {
                    removeView(itemView)
                }
            }
        })
        runningAnimators.add(animator)
        animator.start()
    }

    private fun cancel() {
        isStart = false
        currentIndex = 0
        datas?.clear()
        removeAllViews()
    }
    /**
     * 拿到View占用的空间
     * @param itemView View
     * @return View占用的宽度
     */
    private fun getBrrageWidth(itemView: View?): Float {
        if (itemView == null) {
            return 0f
        }
        // Every item view must contain a TextView with id tv_content, because the width is
        // measured from its text.
        val textView = itemView.findViewById<TextView>(R.id.tv_content)
        return (textView.paint.measureText(textView.text.toString()) + DimenUtil.dip2px(context, 15f) + DimenUtil.dip2px(context, 12f))
    }

    private fun getContainerWidth(context: Context): Float {
        // Screen width read fresh on each call, less a 40dp margin.
        return CommonUtil.getScreenWidthWithoutCathe(context).toFloat() - DimenUtil.dip2px(context, 40f)
    }


    private fun getDiffDistance(brrageWidth: Float): Float {
        // Item width plus a 12dp gap, passed to the interpolator with the full scroll distance.
        return brrageWidth + DimenUtil.dip2px(context, 12f)
    }

    private fun getScrollDistance(brrageWidth: Float): Float {
        return brrageWidth + getContainerWidth(context)
    }
    /**
     * 计算当前View的滑动时间
     *@param brrageWidth 当前View的宽度
     * @return 当前View滑过整个容器的时间
     */
    private fun getScrollDuration(brrageWidth: Float): Long {
        return ((brrageWidth + getContainerWidth(context)) * PER_DURATION).toLong()
    }

    /**
     * 新增View的间隔时间
     * @param brrageWidth 当前View的宽度
     * @param delta 额外增加的时间
     * @return 这个时间是一个View和另外一个View的间隔
     */
    private fun getSendMessageDuration(brrageWidth: Float, delta: Long): Long {
        return ((DimenUtil.dip2px(context, 12f) + brrageWidth) * PER_DURATION + delta).toLong()
    }

    /**
     * 检查缓存大小
     * 超过20个时清空缓存
     */
    private fun isCacheValid() : Boolean {
        // Above 20 cached views the whole cache is dropped, not trimmed.
        if (cacheList.size > 20) {
            cacheList.clear()
            return false
        }
        return true
    }
    private fun showMessage(msg : Int) {
        when(msg) {
            MESSAGE_START -> {
                showMessage(MESSAGE_NEXT)
            }
            MESSAGE_NEXT -> {
                // Also ends the run when isStart is false, which is how onPause stops new items.
                if (!isStart || datas == null || currentIndex >= datas!!.size) {
                    showMessage(MESSAGE_END)
                } else {
                    addView()
                    currentIndex++
                }
            }
            MESSAGE_END -> {
                // The currentIndex != 0 check stops the loop when there is no data or a reset has
                // already happened.
                if (isRepeat && currentIndex != 0) {
                    currentIndex = 0
                    showMessage(MESSAGE_NEXT)
                }
            }

        }
    }

    var isRepeat = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancel()
    }

    fun onDestroy() {
        cancel()
    }

    /**
     * With isRepeat, this passes through MESSAGE_END, which resets currentIndex to 0, so resuming
     * starts again from the first item.
     */
    fun onPause() {
        isStart = false
        showMessage(MESSAGE_NEXT)
    }

    fun onResume() {
        if (!isStart) {
            isStart = true
            showMessage(MESSAGE_NEXT)
        }
    }

    fun setData(list: MutableList<*>?, viewHolder: ViewHolder?) {
        datas = list
        this.viewHolder = viewHolder
    }

    fun start() {
        for (i in children) {
            i.animation?.cancel();
        }
        // Iterates over a copy, because each cancel removes its animator from runningAnimators
        // through onAnimationEnd.
        runningAnimators.toList().forEach { it.cancel() }
        removeAllViews()
        currentIndex = 0
        isStart = true
        showMessage(MESSAGE_START)
    }

    interface ViewHolder {
        fun getItemView(
            convertView: View?,
            context: Context?,
            item: Any?,
            index: Int
        ): View
    }

    interface ShowBarrageViewListener {
        fun onShowNext()
    }

    companion object {
        const val MESSAGE_START = 1000
        const val MESSAGE_NEXT = 1001
        const val MESSAGE_END = 1002
        private const val TAG = "BarrageView"
    }
}
