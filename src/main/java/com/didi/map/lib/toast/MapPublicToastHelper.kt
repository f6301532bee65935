/*
 * Shows centered toasts made of an icon and a message, from any thread. Each public entry point
 * resolves its message from a string or a string resource id, skipping null strings. It then picks
 * an icon drawable and a duration and hands off to one of two private builders, which differ in
 * layout. Each builder wraps inflation and display in a Runnable. The Runnable runs inline on the
 * main thread, or is posted to the shared main-looper handler from any other thread.
 */
package com.didi.map.lib.toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.didi.map.lib.R

object MapPublicToastHelper {

    /**
     * These match Toast.LENGTH_LONG and Toast.LENGTH_SHORT, so they are assigned straight to
     * Toast.duration.
     */
    private const val LENGTH_LONG = 1
    private const val LENGTH_SHORT = 0
    /**
     * Bound to the main looper so a Runnable posted from a background thread inflates views and
     * shows the toast on the UI thread; both builders share it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(context: Context, imgId: Int, msgId: Int, duration: Int) {
        showToast(context, context.resources.getText(msgId), imgId, duration)
    }

    @JvmStatic
    fun showCompleteContent(context: Context, msg: String, dur: Int) {
        // The icon here is fixed to the info drawable, and the message goes to the
        // complete-content layout instead of the standard one.
        showCompleteContentToast(context, msg, R.drawable.didimap_common_pub_toast_icon_info, dur)
    }

    @SuppressLint("InflateParams")
    private fun showCompleteContentToast(context: Context, msg: CharSequence, icon: Int, duration: Int) {
        val style = ToastStyle(R.layout.didimap_common_complete_content_toast_driver_entrace, Gravity.CENTER, 0, 0)
        // The lambda captures context and msg; when posted, the context stays referenced until the
        // main thread runs it.
        val r = Runnable {
            val view = LayoutInflater.from(context).inflate(style.layout, null)
            val imageView = view.findViewById<ImageView>(R.id.icon)
            // The layout may have no icon view, in which case the image is not set; the message
            // view has no such check, so the layout must contain R.id.message.
            imageView?.setImageResource(icon)
            val textView = view.findViewById<TextView>(R.id.message)
            textView.text = msg

            val toast = Toast(context)
            toast.duration = duration
            toast.view = view
            toast.setGravity(style.gravity, style.xOffset, style.yOffset)
            toast.show()
        }

        // On the main thread the toast is shown before this call returns; elsewhere the call
        // returns at once and the toast appears once the handler runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            handler.post(r)
        }
    }

    @JvmStatic
    fun showCompleted(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didimap_common_pub_toast_icon_complete, dur)

    }

    @JvmStatic
    fun showError(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didimap_common_pub_toast_icon_error, dur)
    }

    @JvmStatic
    fun showInfo(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didimap_common_pub_toast_icon_info, dur)
    }

    @JvmStatic
    fun showLoading(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didimap_common_pub_toast_icon_loading, dur)

    }

    @JvmStatic
    fun showLongCompleteInfo(context: Context, msg: String?) {

        // A null message shows nothing; every String? overload below follows the same rule.
        msg?.let {
            showCompleteContent(context, msg, LENGTH_LONG)
        }
    }

    @JvmStatic
    fun showLongCompleted(context: Context, msgId: Int) {
        // getString throws Resources.NotFoundException for an unknown id, before anything is
        // posted.
        showCompleted(context, context.resources.getString(msgId), LENGTH_LONG)
    }

    @JvmStatic
    fun showLongError(context: Context, msgId: Int) {
        showError(context, context.resources.getString(msgId), LENGTH_LONG)
    }

    @JvmStatic
    fun showLongInfo(context: Context, msg: String?) {
        msg?.run {
            showInfo(context, this, LENGTH_LONG)
        }

    }

    @JvmStatic
    fun showLongLoading(context: Context, msg: String) {

        showLoading(context, msg, LENGTH_LONG)
    }

    @JvmStatic
    fun showLongWaring(context: Context, msg: String?) {
        msg?.let {
            showWaring(context, msg, LENGTH_LONG)
        }
    }

    @JvmStatic
    fun showShortCompleteInfo(context: Context, msg: String?) {
        msg?.let {
            showCompleteContent(context, msg, LENGTH_SHORT)
        }
    }

    @JvmStatic
    fun showShortCompleted(context: Context, msgId: Int) {

        showCompleted(context, context.resources.getString(msgId), LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortError(context: Context, msgId: Int) {

        showError(context, context.resources.getString(msgId), LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortInfo(context: Context, msg: String?) {
        msg?.let {
            showInfo(context, msg, LENGTH_SHORT)
        }
    }

    @JvmStatic
    fun showShortLoading(context: Context, msg: String) {
        showLoading(context, msg, LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortWaring(context: Context, msg: String?) {
        msg?.let {
            showWaring(context, msg, LENGTH_SHORT)

        }

    }

    @SuppressLint("InflateParams")
    private fun showToast(context: Context, msg: CharSequence, icon: Int, duration: Int) {
        // The standard layout, centered with zero offsets, used by every entry point except the
        // complete-content ones.
        val style = ToastStyle(R.layout.didimap_common_toast_driver_entrace, Gravity.CENTER, 0, 0)
        val r = Runnable {
            val view = LayoutInflater.from(context).inflate(style.layout, null)
            val imageView = view.findViewById<ImageView>(R.id.icon)
            imageView?.setImageResource(icon)
            val textView = view.findViewById<TextView>(R.id.message)
            textView.text = msg
            // From Android 11 on the toast is built with the application context
            val toastContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.applicationContext
            } else {
                context
            }

            // Every other step of the build and display matches showCompleteContentToast; only the
            // context choice above and the layout differ.
            val toast = Toast(toastContext)
            toast.duration = duration
            toast.view = view
            toast.setGravity(style.gravity, style.xOffset, style.yOffset)
            toast.show()

        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            handler.post(r)
        }
    }

    @JvmStatic
    fun showWaring(context: Context, msg: String, dur: Int) {
        showToast(context, msg, R.drawable.didimap_common_pub_toast_icon_waring, dur)
    }

    @JvmStatic
    fun show(context: Context, imgId: Int, msg: String, duration: Int) {
        // The caller picks the drawable here, so any icon id works, not just the four status
        // icons.
        showToast(context, msg, imgId, duration)
    }

    @JvmStatic
    fun showLongCompleted(context: Context, msg: String?) {
        msg?.let { showCompleted(context, it, LENGTH_LONG) }

    }

    @JvmStatic
    fun showLongError(context: Context, msg: String?) {
        msg?.let { showError(context, msg, LENGTH_LONG) }
    }

    @JvmStatic
    fun showLongInfo(context: Context, msgId: Int) {
        showInfo(context, context.resources.getString(msgId), LENGTH_LONG)
    }

    @JvmStatic
    fun showLongWaring(context: Context, msgId: Int) {
        showWaring(context, context.resources.getString(msgId), LENGTH_LONG)
    }

    @JvmStatic
    fun showShortCompleted(context: Context, msg: String?) {
        msg?.let { showCompleted(context, it, LENGTH_SHORT) }
    }

    @JvmStatic
    fun showShortError(context: Context, msg: String?) {
        msg?.let { showError(context, it, LENGTH_SHORT) }
    }

    @JvmStatic
    fun showShortInfo(context: Context, msgId: Int) {
        showInfo(context, context.resources.getString(msgId), LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortWaring(context: Context, msgId: Int) {

        showWaring(context, context.resources.getString(msgId), LENGTH_SHORT)
    }

    @JvmStatic
    fun show(context: Context, icon: IconType, msg: String, duration: Int) {
        // Each of the four IconType values maps to its named method with the caller's duration; a
        // value not matched here shows nothing.
        when (icon) {
            IconType.INFO -> showInfo(context, msg, duration)
            IconType.WARING -> showWaring(context, msg, duration)
            IconType.ERROR -> showError(context, msg, duration)
            IconType.COMPLETE -> showCompleted(context, msg, duration)
            else -> {
            }
        }
    }

    /**
     * No loading value exists, so the loading icon is only reachable through showLoading and its
     * long and short forms.
     */
    enum class IconType {
        INFO, WARING, COMPLETE, ERROR
    }

}
