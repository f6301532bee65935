/*
 * Turns DRN links into launch arguments for the DRN container. A link is either a page link that
 * carries drn=1 or a bundle link. Its query parameters are parsed, a DRNInstanceConfig is built
 * from them, and both are packed into an Android Bundle; routeToDRNPageWithURL then starts the DRN
 * activity with that Bundle. Before the config is built, applyDevUrlLockIfNeeded may swap drnURLs
 * for a locked dev-server URL. When it does, or when the first config URL is an http(s) "/dev"
 * URL, the config switches to single-module loading and a toast is shown. A caller's delegate is
 * registered in DRNDelegateManager under a generated key that travels in the Bundle.
 */
package com.didi.drn.router.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast

import com.didi.drn.DRNEngine
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DRNDelegate
import com.didi.drn.business.delegate.DRNDelegateManager
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockUrlHandler
import com.didi.drn.util.Logger
import com.didi.drn.util.decodeParam
import com.didi.drn.util.isDrnBundleUrl
import com.didi.drn.util.isDrnPageUrl
import com.didi.drn.util.parseQueryParams
import com.didi.drn.util.parseUrl
import com.draberio.bundle.manager.DRNBundleManager

import java.util.concurrent.atomic.AtomicLong

object DRNRouterInspector {

    const val DEV_SERVER_LOADING_TIP = "正在从 dev server 加载当前页面"

    @JvmStatic
    @Deprecated(message = "Use buildAndroidBundle(url, delegate: DRNDelegate) instead")
    fun buildAndroidBundle(url: String): Bundle? {
        // The cast picks the DRNDelegate overload, since a bare null would match more than one
        // overload.
        return buildAndroidBundle(url, null as DRNDelegate?)
    }

    @JvmStatic
    @Deprecated(message = "Use buildAndroidBundle(url, delegate: DRNDelegate) instead")
    fun buildAndroidBundle(url: String, delegate: DRNBusinessDelegate? = null): Bundle? {
        // Without the cast the call would resolve back to this same overload and recurse.
        return buildAndroidBundle(url, delegate as DRNDelegate?)
    }

    /**
     * Returns null for links that are neither page nor bundle links, and for page links without
     * drn=1. Page and bundle links differ only in that page links need drn=1 and get their own URL
     * as drnURLs.
     */
    @JvmStatic
    fun buildAndroidBundle(url: String, delegate: DRNDelegate? = null): Bundle? {
        Logger.log("buildAndroidBundle url is $url")
        var bundle: Bundle? = null
        if (isDrnPageUrl(url)) {
            // Mutable so that drnURLs can be set here and overwritten by applyDevUrlLockIfNeeded.
            val pmap = parseQueryParams(parseUrl(url).second).toMutableMap() // 转换为可变映射
            if (pmap.containsKey("drn") && pmap["drn"] == "1") {
                // The full link becomes the default load URL; a dev-url lock may replace it on the
                // next line.
                pmap["drnURLs"] = url
                val isDevUrl =applyDevUrlLockIfNeeded(url, pmap)
                val drnInstanceConfig = buildInstanceConfig(url, pmap.toMap()) // 转为不可变映射
                if (isDevUrl || isDevUrl(drnInstanceConfig.getUrls()[0])) {
                    drnInstanceConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE)
                    showDevServerLoadingToast()
                }
                // The Bundle gets every decoded query parameter plus the config, so the container
                // can read both raw params and the config.
                bundle = createBundle(pmap.toMap(), drnInstanceConfig)
                bundle.putString("drnUrl", url)
                if (delegate != null) {
                    val delegateKey = createDelegateKey()
                    DRNDelegateManager.register(delegateKey, delegate)
                    // Written after createBundle, so a registered delegate's key replaces any key
                    // copied there from a drnDelegate query parameter.
                    bundle.putString("DRN_CONTAINER_DELEGATE", delegateKey)
                }
                Logger.log("buildAndroidBundle is suc ")
            } else {
                Logger.log("url is not drn link ！！！")
            }
        }else if (isDrnBundleUrl(url)){
            // Bundle links skip the drn=1 check, and drnURLs is set only if the query had it or a
            // lock supplies it.
            val pmap = parseQueryParams(parseUrl(url).second).toMutableMap() // 转换为可变映射
            val isDevUrl = applyDevUrlLockIfNeeded(url, pmap)
            val drnInstanceConfig = buildInstanceConfig(url, pmap.toMap()) // 转为不可变映射
            if (isDevUrl || isDevUrl(drnInstanceConfig.getUrls()[0])) {
                drnInstanceConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE)
                showDevServerLoadingToast()
            }
            bundle = createBundle(pmap.toMap(), drnInstanceConfig)
            bundle.putString("drnUrl", url)
            if (delegate != null) {
                val delegateKey = createDelegateKey()
                DRNDelegateManager.register(delegateKey, delegate)
                bundle.putString("DRN_CONTAINER_DELEGATE", delegateKey)
            }
        }else {
        Logger.log("url is not drn link ！！！")
    }
        return bundle
}
    @Deprecated(message = "Use routeToDRNPageWithURL(context, url, delegate: DRNDelegate) instead")
    @JvmStatic
    fun routeToDRNPageWithURL(context: Context, url: String): Boolean {
        return routeToDRNPageWithURL(context, url, null as DRNDelegate?)
    }

    @Deprecated(message = "Use routeToDRNPageWithURL(context, url, delegate: DRNDelegate) instead")
    @JvmStatic
    fun routeToDRNPageWithURL(context: Context, url: String,  delegate: DRNBusinessDelegate? = null): Boolean {
        return routeToDRNPageWithURL(context, url, delegate as DRNDelegate?)
    }

    @JvmStatic
    fun routeToDRNPageWithURL(context: Context, url: String,  delegate: DRNDelegate? = null): Boolean {
        Logger.log("routeToDRNPageWithURL url is $url")
        if (isDrnPageUrl(url)) {
            val pmap = parseQueryParams(parseUrl(url).second).toMutableMap() // 转换为可变映射
            if (pmap.containsKey("drn") && pmap["drn"] == "1") {
                pmap["drnURLs"] = url
                val isDevUrl = applyDevUrlLockIfNeeded(url, pmap)
                val drnInstanceConfig = buildInstanceConfig(url, pmap.toMap()) // 转为不可变映射
                if (isDevUrl || isDevUrl(drnInstanceConfig.getUrls()[0])) {
                    drnInstanceConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE)
                    showDevServerLoadingToast(context)
                }
                val bundle = createBundle(pmap.toMap(), drnInstanceConfig)
                bundle.putString("drnUrl", url)
                if (delegate != null) {
                    val delegateKey = createDelegateKey()
                    DRNDelegateManager.register(delegateKey, delegate)
                    bundle.putString("DRN_CONTAINER_DELEGATE", delegateKey)
                }
                val intent = Intent()
                // The activity class is looked up by name at runtime, so if it is absent a
                // ClassNotFoundException is thrown rather than false being returned.
                intent.setClass(context, Class.forName("com.didi.drn.container.DRNActivity"))
                intent.putExtras(bundle)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
                Logger.log("routeToDRNPageWithURL goto drn activity ...")
            } else {
                Logger.log("routeToDRNPageWithURL url is not drn link...")
                return false
            }
        }else if (isDrnBundleUrl(url)){
            val pmap = parseQueryParams(parseUrl(url).second).toMutableMap() // 转换为可变映射
            val isDevUrl = applyDevUrlLockIfNeeded(url, pmap)
            val drnInstanceConfig = buildInstanceConfig(url, pmap.toMap()) // 转为不可变映射
            if (isDevUrl || isDevUrl(drnInstanceConfig.getUrls()[0])) {
                drnInstanceConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE)
                showDevServerLoadingToast(context)
            }
            val bundle = createBundle(pmap.toMap(), drnInstanceConfig)
            bundle.putString("drnUrl", url)
            if (delegate != null) {
                val delegateKey = createDelegateKey()
                DRNDelegateManager.register(delegateKey, delegate)
                bundle.putString("DRN_CONTAINER_DELEGATE", delegateKey)
            }
            val intent = Intent()
            intent.setClass(context, Class.forName("com.didi.drn.container.DRNActivity"))
            intent.putExtras(bundle)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            Logger.log("routeToDRNPageWithURL goto drn activity ...")
        } else {
            Logger.log("url is not drn link ！！！")
            return false
        }
        return true
    }

    /**
     * The config is stored under DRN_INSTANCE_CONFIG, and each parameter is stored URL-decoded as
     * a string under its own key.
     */
    private fun createBundle(args: Map<String, String>, drnInstanceConfig: DRNInstanceConfig): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("DRN_INSTANCE_CONFIG", drnInstanceConfig)
        for ((key, value) in args) {
            bundle.putString(key, decodeParam(value))
        }
        // A drnDelegate query value is also exposed under DRN_CONTAINER_DELEGATE, the same key the
        // callers use for registered delegates.
        if (args.containsKey("drnDelegate")) {
            args["drnDelegate"]?.apply {
                bundle.putString("DRN_CONTAINER_DELEGATE", decodeParam(this))
            }
        }
        return bundle
    }

    /**
     * Reads only drnPage, drnBundle, drnURLs and useNewRouter; absent keys leave the builder's
     * defaults. The first three are decoded, while useNewRouter is passed as-is.
     */
    private fun buildInstanceConfig(originUrl: String, args: Map<String, String>): DRNInstanceConfig {
        val builder = DRNInstanceConfig.Builder()

        builder.setOriginUrl(originUrl)

        if (args.containsKey("drnPage")) {
            builder.setPage(decodeParam(args["drnPage"] ?: ""))
        }
        if (args.containsKey("drnBundle")) {
            builder.setBundle(decodeParam(args["drnBundle"] ?: ""))
        }
        if (args.containsKey("drnURLs")) {
            builder.setUrls(decodeParam(args["drnURLs"] ?: ""))
        }

        if (args.containsKey("useNewRouter")) {
            builder.setUseNewRouter(args["useNewRouter"] ?: "")
        }
        return builder.build()
    }


    private fun applyDevUrlLockIfNeeded(originUrl: String, queryMap: MutableMap<String, String>): Boolean {
        if (isDevUrl(originUrl)) {
            return false
        }
        val drnBundleQuery = queryMap["drnBundle"] ?: return false
        val drnBundle = decodeParam(drnBundleQuery)
        val lockedDevUrl = DRNDevUrlLockStore.find(drnBundle)?.devServerUrl ?: return false
        val lockedUri = Uri.parse(lockedDevUrl)
        val lockedQueryParams = parseQueryParams(lockedUri.query ?: "")
        // Insertion order is kept: the lock's own params come first, then the link's additions,
        // and overriding an existing key keeps its position.
        val mergedQueryParams = LinkedHashMap<String, String?>(lockedQueryParams)

        // drnPage is carried over explicitly because the loop below skips it along with the other
        // routing keys.
        if (queryMap.containsKey("drnPage")) {
            mergedQueryParams["drnPage"] = queryMap["drnPage"]
        }
        // Routing and delegate keys are not forwarded. Any other link parameter overrides a
        // same-named parameter from the lock URL.
        for ((key, value) in queryMap) {
            if (key == "drnBundle"
                || key == "drnPage"
                || key == "drnURLs"
                || key == "drnDelegate"
                || key == "DRN_CONTAINER_DELEGATE"
                || key == "drnUrl"
            ) {
                continue
            }
            mergedQueryParams[key] = value
        }

        // Only scheme, authority and path come from the lock URL; its query is rebuilt from the
        // merged map.
        val builder = Uri.Builder()
            .scheme(lockedUri.scheme)
            .authority(lockedUri.authority)
            .path(lockedUri.path)

        for ((key, value) in mergedQueryParams) {
            builder.appendQueryParameter(key, value)
        }

        val finalUrl = builder.build().toString()
        // This mutates the caller's map, which is how buildInstanceConfig and createBundle pick up
        // the dev URL.
        queryMap["drnURLs"] = finalUrl
        Logger.log("applyDevUrlLockIfNeeded locked bundle=$drnBundle, devUrl=${queryMap["drnURLs"].toString()}")
        return true
    }

    /**
     * Because incrementAndGet is used, the first key gets suffix 2.
     */
    private val idCounter = AtomicLong(1)

    /**
     * Produces keys like "<elapsed ms>-<counter>"; the counter keeps keys distinct even when two
     * are made in the same millisecond.
     */
    private fun createDelegateKey() : String {
        val sb = StringBuilder()
        sb.append(SystemClock.elapsedRealtime())
        sb.append("-")
        sb.append(idCounter.incrementAndGet())
        return sb.toString()
    }


    /**
     * Whether the url is a drn page link (drn=1) or a drn bundle link.
     * */
    fun isDRNPage(url: String): Boolean {

        // Any parsing exception is swallowed and the result is false.
        try {
            Logger.log(" [isDRNPage] url is $url")
            if (isDrnPageUrl(url)) {
                val pmap = parseQueryParams(parseUrl(url).second).toMutableMap() // 转换为可变映射
                if (pmap.containsKey("drn") && pmap["drn"] == "1") {
                    return true
                }
            }else if (isDrnBundleUrl(url)) {
                return true
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Called with no context from buildAndroidBundle, so it falls back to the engine's app context
     * and does nothing if neither exists. The Toast is always shown on the main looper: directly
     * when already on it, otherwise posted.
     */
    private fun showDevServerLoadingToast(context: Context? = null) {
        val appContext = (context?.applicationContext ?: DRNEngine.getAppContext()) ?: return
        val showToast = {
            Toast.makeText(appContext, DEV_SERVER_LOADING_TIP, Toast.LENGTH_SHORT).show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast()
        } else {
            Handler(Looper.getMainLooper()).post(showToast)
        }
    }

    /**
     * If the dev-url lock handler accepts the URL, true is returned without asking
     * DRNBundleManager; the bundle check's callback does nothing.
     */
    fun checkDRNRouterBundle(url: String): Boolean {
        if (DRNDevUrlLockUrlHandler.handleUrl(url)) {
            return true
        }
        return DRNBundleManager.checkBundle(url) { }
    }



    /**
     * True only for a scheme starting with "http" and a path exactly "/dev", so "/dev/" or
     * "/dev/x" give false, as do null, empty or unparseable input.
     */
    private fun isDevUrl(url: String?): Boolean {
        return try {
            if (!url.isNullOrEmpty()){
                val uri = Uri.parse(url)
                val scheme = uri.scheme
                if (scheme?.startsWith("http") == true){
                    "/dev" == uri.path
                } else {
                    false
                }
            } else {
                false
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            Logger.log("checkUrlIsDev is error,msg is ${throwable.message}")
            false
        }
    }

}
