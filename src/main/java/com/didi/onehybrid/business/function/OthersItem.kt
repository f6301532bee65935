/*
 * Hooks WebView callbacks to inject a window.FKMetrics script, check overridden URLs against
 * settingSupervisor, block network images while a page loads, and handle a lost render process.
 * Each page start clears pageFinished and injects the script with the start URL. Progress
 * callbacks inject it while the counter stays positive, and only when the engine's runtime info
 * delegate is not the default one. The first finish after a start injects it once more with
 * runtimeInfo's page URL. URLs that the settings match are loaded in place, and all other URLs
 * defer to the superclass.
 */
package com.didi.onehybrid.business.function

import android.graphics.Bitmap
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.api.core.IWebView
import com.didi.onehybrid.api.wrapper.IRenderProcessGoneDetail
import com.didi.onehybrid.business.defaultimpl.DefaultAppRuntimeInfoDelegate
import com.didi.onehybrid.business.setting.FusionSettingSupervisor
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.Util
import com.didi.onehybrid.util.log.FusionLog
import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 一些不便归类的回调
 */
class OthersItem(
        private val settingSupervisor: FusionSettingSupervisor,
        private val runtimeInfo: FusionRuntimeInfo) : FunctionItem() {

    private val tag = "OthersItem"
    /**
     * Budget for progress-time injections. It starts at 5, is only ever decremented and is never
     * reset, so later pages get no progress-time injection once it reaches zero.
     */
    private val progressReportsLeft = AtomicInteger(5)
    /**
     * Reset on each page start and claimed in onPageFinished, so duplicate finish callbacks for
     * one load inject the script only once.
     */
    private val pageFinished = AtomicBoolean(false)

    override fun onProgressChanged(view: IWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // 非默认实现时，在前几次进度回调中注入指标脚本
        if (FusionEngine.appRuntimeInfoDelegate !is DefaultAppRuntimeInfoDelegate &&
                progressReportsLeft.get() > 0) {
            Util.loadJavascript(view, buildMetricsScript(runtimeInfo.loadInfo().pageUrl()))
            progressReportsLeft.decrementAndGet()
        }
    }

    override fun shouldOverrideUrlLoading(view: IWebView?, url: String?): Boolean {
        FusionLog.log(tag, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        return handleOverrideUrl(url, view)
                ?: super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Returns false after loading a matched URL into the view itself, and null for a null, invalid
     * or unmatched URL so the caller falls back to super. Every valid URL is recorded and updates
     * the matched flag, whether or not it matches.
     */
    private fun handleOverrideUrl(url: String?, view: IWebView?): Boolean? {
        if (url != null && Util.isValidUrl(url)) {
            runtimeInfo.recordUrlOverride()

            val contains = settingSupervisor.containsUrl(url)
            settingSupervisor.updateUrlMatched(contains)

            return if (contains) {
                // False is returned even when view is null, so the URL is then neither loaded here
                // nor handed to super.
                view?.loadUrl(url)
                false
            } else {
                null
            }
        }
        return null
    }

    override fun onPageStarted(view: IWebView?, url: String?, favicon: Bitmap?) {
        if (settingSupervisor.shouldBlockNetworkImage() && view != null) {
            // 页面加载期间暂不加载网络图片
            view.webSettings?.setBlockNetworkImage(true)
        }

        pageFinished.set(false)

        // Uses the URL passed to this callback, unlike the progress and finish paths, which read
        // loadInfo().pageUrl().
        Util.loadJavascript(view, buildMetricsScript(url))
        url?.run { runtimeInfo.recordPageStarted(this) }
        super.onPageStarted(view, url, favicon)
    }

    /**
     * loadTime is inserted unquoted as a JavaScript expression, while the other five values are
     * escaped and wrapped in single quotes. If formatting throws, the result is an empty string.
     */
    private fun buildMetricsScript(url: String?): String {
        try {
            return String.format("javascript:(function () { \n" +
                    "                             window.FKMetrics={}; \n" +
                    "                              window.FKMetrics.webviewLoadTime = %s;\n" +
                    "                               window.FKMetrics.url='%s'; \n" +
                    "                               window.FKMetrics.behavior_id='%s'; \n" +
                    "                               window.FKMetrics.launch_state='%s'; \n" +
                    "                               window.FKMetrics.net_state='%s'; \n" +
                    "                               window.FKMetrics.brand='%s'; \n" +
                    "                              })();", runtimeInfo.loadInfo().loadTime(), escapeJsString(url),
                    escapeJsString(FusionEngine.appRuntimeInfoDelegate.behaviorId),
                    escapeJsString(FusionEngine.appRuntimeInfoDelegate.launchState),
                    escapeJsString(FusionEngine.appRuntimeInfoDelegate.net),
                    escapeJsString(FusionEngine.appRuntimeInfoDelegate.brand)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return ""
    }

    private fun escapeJsString(value: Any?): String {
        // A null value becomes the text "null".
        val text = value.toString()
        val sb = StringBuilder(text.length)
        for (c in text) {
            if ((c.code < 128 && c.isLetterOrDigit()) || c in "/:.-_?=&#,;+~!*()@$ ") {
                sb.append(c)
            } else {
                sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
            }
        }
        return sb.toString()
    }

    override fun onPageFinished(view: IWebView?, url: String?) {

        if (settingSupervisor.shouldBlockNetworkImage() && view != null) {
            // 页面加载完成，恢复网络图片
            view.webSettings?.setBlockNetworkImage(false)
        }

        if (pageFinished.compareAndSet(false, true)) {
            // The delayed task only writes a log entry after 2000 ms.
            view?.view?.postDelayed({
                FusionLog.log("OthersItem", "onPageFinished delayed, url is : $url, view is : $view")
            }, 2 * 1000L)
            Util.loadJavascript(view, buildMetricsScript(runtimeInfo.loadInfo().pageUrl()))
            FusionLog.log(tag, "FKMetrics load.....,onPageFinished")
        }
        super.onPageFinished(view, url)
    }

    override fun onRenderProcessGone(view: IWebView?, detail: IRenderProcessGoneDetail): Boolean {
        try {
            val map = HashMap<String, Any>()

            // With an activity present, it is finished on the view's thread, an event with
            // return_value 1 is tracked, and true is returned.
            if (view != null && view.activity != null) {
                view.view.post { view.activity?.finish() }

                FusionLog.log("onRenderProcessGone", "true ----" + detail.didCrash())
                map["return_value"] = 1
                Omega.trackEvent("tech_webview_crash", null, map)
                return true
            }

            // Without an activity, an event with return_value 0 is tracked and the superclass
            // decides the result. The superclass also decides when tracking throws.
            FusionLog.log("onRenderProcessGone", "false")
            map["return_value"] = 0
            Omega.trackEvent("tech_webview_crash", null, map)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return super.onRenderProcessGone(view, detail)
    }
}
