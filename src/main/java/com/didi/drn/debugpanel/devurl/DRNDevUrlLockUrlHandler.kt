package com.didi.drn.debugpanel.devurl

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.didi.drn.DRNEngine
import com.didi.drn.util.Logger

/**
 * 负责识别并消费 Dev URL 锁定/解除相关的内部 URL。
 */
object DRNDevUrlLockUrlHandler {
    private const val TAG = "DRNDevUrlLockUrlHandler"
    private const val ACTION_LOCK_DEV_URL = "lockDevUrl"
    private const val ACTION_UNLOCK_DEV_URL = "unlockDevUrl"
    private const val ACTION_UNLOCK_ALL_DEV_URLS = "unlockAllDevUrls"

    private const val QUERY_ACTION = "action"
    private const val QUERY_BUNDLE_NAME = "bundleName"
    private const val QUERY_DEV_SERVER_URL = "devServerUrl"
    private const val QUERY_DRN = "drn"
    private const val QUERY_DRN_BUNDLE = "drnBundle"
    private const val QUERY_DRN_PAGE = "drnPage"

    private const val DEV_PATH = "/dev"
    /**
     * Keys the router itself consumes; normalizeDevServerUrl never copies them into the dev URL.
     */
    private val ROUTER_RESERVED_KEYS = setOf(
        QUERY_ACTION,
        QUERY_BUNDLE_NAME,
        QUERY_DEV_SERVER_URL
    )

    private const val MSG_LOCK_SUCCESS = "Dev URL 锁定成功"
    private const val MSG_LOCK_FAILURE = "Dev URL 锁定失败"

    /**
     * 若命中 Dev URL 锁定相关 action，则返回 true。
     * 当前内置 action 与 (bundleName,devServerUrl) Query 参数约定：
     * - lockDevUrl: 锁定某个 bundle 对应的 devServerUrl；
     * - unlockDevUrl: 解锁某个 bundle 对应的 devServerUrl；
     * - unlockAllDevUrls: 解锁全部 bundle 的 devServerUrl；
     */
    fun handleUrl(url: String): Boolean {
        // Any exception from parsing or from the store is logged, and the URL is then reported as
        // not handled.
        try {
            val uri = Uri.parse(url)
            if (uri.scheme != "drn" || uri.host != "router" || uri.path != "/bundle") {
                return false
            }

            val action = uri.getQueryParameter(QUERY_ACTION)
            if (action == null) {
                return false
            }

            Logger.info(
                TAG,
                "handle action=$action rawUrl=$url queryNames=${uri.queryParameterNames}"
            )
            // Unknown actions return false. The three known actions return true even when the
            // store is disabled, so the URL is consumed with no effect.
            return when (action) {
                ACTION_LOCK_DEV_URL -> {
                    if (!DRNDevUrlLockStore.isEnabled()) {
                        Logger.info(TAG, "lockDevUrl disabled, consume action without side effects")
                        return true
                    }
                    lockDevUrl(uri, url)
                    true
                }
                ACTION_UNLOCK_DEV_URL -> {
                    if (!DRNDevUrlLockStore.isEnabled()) {
                        Logger.info(TAG, "unlockDevUrl disabled, consume action without side effects")
                        return true
                    }
                    unlockDevUrl(uri)
                    true
                }
                ACTION_UNLOCK_ALL_DEV_URLS -> {
                    if (!DRNDevUrlLockStore.isEnabled()) {
                        Logger.info(TAG, "unlockAllDevUrls disabled, consume action without side effects")
                        return true
                    }
                    unlockAllDevUrls()
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            Logger.error(TAG, "handle error: ${e.message}, rawUrl=$url")
            return false
        }
    }

    /**
     * 根据 Query 参数锁定指定 bundleName 的 Dev URL。
     *
     * Query 参数约定：
     * - bundleName：必须；lock 的 key；
     * - devServerUrl：必须；lock 的 value。
     */
    private fun lockDevUrl(uri: Uri, rawUrl: String) {
        val rawBundleName = uri.getQueryParameter(QUERY_BUNDLE_NAME)
        // Only the lock path trims bundleName; unlockDevUrl uses the raw query value.
        val bundleName = rawBundleName?.trim()
        val parsedDevServerUrl = uri.getQueryParameter(QUERY_DEV_SERVER_URL)
        val recoveredDevServerUrl = parsedDevServerUrl?.let {
            recoverDevServerUrl(rawUrl, it)
        }
        // Normalization then folds any leftover outer parameters back into the recovered URL.
        val normalizedDevServerUrl = recoveredDevServerUrl
            ?.let { normalizeDevServerUrl(uri, it) }
        Logger.info(
            TAG,
            "lockDevUrl parse rawBundleName=$rawBundleName bundleName=$bundleName " +
                "parsedDevServerUrl=$parsedDevServerUrl recoveredDevServerUrl=$recoveredDevServerUrl " +
                "normalizedDevServerUrl=$normalizedDevServerUrl queryNames=${uri.queryParameterNames}"
        )
        // A missing or blank bundle name, or a missing dev URL, ends the lock with a failure toast
        // and no store write.
        if (bundleName.isNullOrEmpty() || normalizedDevServerUrl.isNullOrEmpty()) {
            Logger.error(
                TAG,
                "lockDevUrl missing params bundleName=$bundleName " +
                    "devServerUrl=$normalizedDevServerUrl rawUrl=$rawUrl"
            )
            showLockResultToast(success = false)
            return
        }
        // The validator returns a reason string on the first failed rule, or null when the URL
        // passes.
        val validateError = validateDevServerUrl(
            devServerUrl = normalizedDevServerUrl,
            bundleName = bundleName
        )
        if (validateError != null) {
            Logger.error(
                TAG,
                "lockDevUrl invalid devServerUrl reason=$validateError bundleName=$bundleName " +
                    "devServerUrl=$normalizedDevServerUrl rawUrl=$rawUrl"
            )
            showLockResultToast(success = false)
            return
        }
        val ok = DRNDevUrlLockStore.put(
            name = bundleName,
            devServerUrl = normalizedDevServerUrl
        )
        Logger.info(
            TAG,
            "lockDevUrl store bundle=$bundleName ok=$ok devServerUrl=$normalizedDevServerUrl"
        )
        // The toast reflects whether the store accepted the entry.
        showLockResultToast(success = ok)
    }

    /**
     * 根据 Query 参数解除指定 bundleName 的 Dev URL 锁定。
     */
    private fun unlockDevUrl(uri: Uri) {
        // No toast is shown here, and a missing bundleName only logs an error.
        val bundleName = uri.getQueryParameter(QUERY_BUNDLE_NAME)
        if (bundleName.isNullOrEmpty()) {
            Logger.error(
                TAG,
                "unlockDevUrl missing bundleName queryNames=${uri.queryParameterNames}"
            )
            return
        }
        DRNDevUrlLockStore.remove(bundleName)
        Logger.info(TAG, "unlockDevUrl bundle=$bundleName")
    }

    /**
     * 解除全部 Dev URL 锁定。
     */
    private fun unlockAllDevUrls() {
        DRNDevUrlLockStore.clearAll()
        Logger.info(TAG, "unlockAllDevUrls")
    }

    /**
     * Boolean form of validateDevServerUrl: true exactly when it returns no reason.
     */
    private fun isValidDevServerUrl(devServerUrl: String, bundleName: String): Boolean {
        return validateDevServerUrl(devServerUrl, bundleName) == null
    }

    private fun validateDevServerUrl(devServerUrl: String, bundleName: String): String? {
        val uri = Uri.parse(devServerUrl)
        if (uri.scheme !in setOf("http", "https")) {
            return "invalidScheme scheme=${uri.scheme}"
        }
        if (uri.path != DEV_PATH) {
            return "invalidPath path=${uri.path}"
        }
        val drnValue = uri.getQueryParameter(QUERY_DRN)
        if (drnValue != "1") {
            return "invalidDrn drn=$drnValue"
        }
        val bundleValue = uri.getQueryParameter(QUERY_DRN_BUNDLE)
        if (bundleValue != bundleName) {
            return "bundleMismatch devUrlBundle=$bundleValue expected=$bundleName"
        }
        return null
    }

    /**
     * 将外层 lockDevUrl router 中除 action/bundleName/devServerUrl 以外的额外参数，
     * 合并回 devServerUrl 内部。
     *
     * 需要同时合并两侧的额外参数：
     * - 内部 devServerUrl 已经携带的参数（drn/drnBundle/drnPage 排在最前）；
     * - 外层 router 额外补入、未回填到 devServerUrl 的参数。
     *
     * 同名参数以内部 devServerUrl 为准，外层参数仅在内部缺失时补齐。
     */
    private fun normalizeDevServerUrl(routerUri: Uri, rawDevServerUrl: String): String {
        val devUri = Uri.parse(rawDevServerUrl.trim())
        // The query is cleared and rebuilt so that drn, drnBundle and drnPage come first, whatever
        // their original position.
        val builder = devUri.buildUpon().clearQuery()
        val mergedKeys = linkedSetOf<String>()
        appendParamValues(mergedKeys, builder, QUERY_DRN, devUri.getQueryParameters(QUERY_DRN))
        appendParamValues(mergedKeys, builder, QUERY_DRN_BUNDLE, devUri.getQueryParameters(QUERY_DRN_BUNDLE))
        appendParamValues(mergedKeys, builder, QUERY_DRN_PAGE, devUri.getQueryParameters(QUERY_DRN_PAGE))

        // The remaining inner parameters follow in their original order, keeping every repeated
        // value.
        devUri.queryParameterNames
            .filterNot { mergedKeys.contains(it) }
            .forEach { name ->
                appendParamValues(mergedKeys, builder, name, devUri.getQueryParameters(name))
            }

        // Outer parameters go last. For ...&env=test&devServerUrl=..., env is appended only if the
        // inner URL lacks it, so inner values win on a name clash.
        routerUri.queryParameterNames
            .filterNot { ROUTER_RESERVED_KEYS.contains(it) }
            .filterNot { mergedKeys.contains(it) }
            .forEach { name ->
                appendParamValues(mergedKeys, builder, name, routerUri.getQueryParameters(name))
            }

        // Uri.Builder percent-encodes the appended keys and values in the result string.
        val normalized = builder.build().toString()
        Logger.info(
            TAG,
            "normalizeDevServerUrl rawDevServerUrl=$rawDevServerUrl " +
                "normalized=$normalized devQueryNames=${devUri.queryParameterNames} " +
                "routerQueryNames=${routerUri.queryParameterNames}"
        )
        return normalized
    }

    /**
     * 当 parsedDevServerUrl 未携带 `drnBundle` 时，从原始外层 URL 中直接提取
     * `devServerUrl=` 之后的全部内容，解码后作为恢复结果。
     */
    private fun recoverDevServerUrl(rawRouterUrl: String, parsedDevServerUrl: String): String {
        val parsedUri = Uri.parse(parsedDevServerUrl.trim())
        // A drnBundle present after normal parsing means the inner URL was encoded intact, so no
        // recovery is needed.
        if (!parsedUri.getQueryParameter(QUERY_DRN_BUNDLE).isNullOrEmpty()) {
            Logger.info(
                TAG,
                "recoverDevServerUrl notNeeded parsedDevServerUrl=$parsedDevServerUrl"
            )
            return parsedDevServerUrl
        }
        // Only the first occurrence is used, and everything after it up to the end of the string
        // is taken. Outer parameters that follow devServerUrl therefore become part of the inner
        // URL.
        val marker = "$QUERY_DEV_SERVER_URL="
        val markerIndex = rawRouterUrl.indexOf(marker)
        if (markerIndex < 0) {
            Logger.info(
                TAG,
                "recoverDevServerUrl markerMissing parsedDevServerUrl=$parsedDevServerUrl rawUrl=$rawRouterUrl"
            )
            return parsedDevServerUrl
        }
        val encodedValue = rawRouterUrl.substring(markerIndex + marker.length)
        // Uri.decode turns percent escapes back into characters and leaves an already plain value
        // readable.
        val recovered = Uri.decode(encodedValue)
        Logger.info(
            TAG,
            "recoverDevServerUrl recovered=$recovered parsedDevServerUrl=$parsedDevServerUrl"
        )
        return recovered
    }

    private fun appendParamValues(
        mergedKeys: LinkedHashSet<String>,
        builder: Uri.Builder,
        key: String,
        values: List<String>
    ) {
        // A key with no values is not recorded in mergedKeys, so a later source can still supply
        // it.
        if (values.isEmpty()) {
            return
        }
        // Keys and values are trimmed when appended, but mergedKeys records the untrimmed key.
        values.forEach { value ->
            builder.appendQueryParameter(key.trim(), value.trim())
        }
        mergedKeys.add(key)
    }

    private fun showLockResultToast(success: Boolean) {
        // Without an application context, no toast is shown.
        val application: Application = DRNEngine.application ?: return
        val message = if (success) MSG_LOCK_SUCCESS else MSG_LOCK_FAILURE
        val showToast = {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
        }
        // The toast is created on the main thread: directly when already there, otherwise posted
        // to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast()
        } else {
            Handler(Looper.getMainLooper()).post {
                showToast()
            }
        }
    }
}
