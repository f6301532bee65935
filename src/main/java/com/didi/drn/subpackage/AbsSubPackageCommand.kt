/*
 * Turns a sub-package load call into a normalized request and leaves the actual loading to
 * subclasses. executeCommand checks that subPackageName is present, resolves the bundle key of the
 * host that owns the calling React context, and builds a DRNSubPackageParam from it. It then
 * clamps timeout and retry values and passes everything, with the promise, to loadSubPackage. The
 * helpers for reading parameters, rejecting and tracking are left for subclasses to call. Tracking
 * sends nothing while the remote sampling switch is off.
 */
package com.didi.drn.subpackage

import com.didi.drn.DRNEngine
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.util.Logger
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import kotlin.ranges.coerceIn

abstract class AbsSubPackageCommand: AbsTurboModuleCommand() {
    val logTag = AbsSubPackageCommand::class.java.simpleName

    companion object {
        /**
         * Used whenever the caller's timeout is missing, unreadable, zero or negative.
         */
        const val defaultTimeout = 10_000L

        //最大重试次数
        const val maxRetryCount = 3
    }

    // 具体实现去负责加载逻辑
    abstract fun loadSubPackage(reactContext: ReactApplicationContext, params: DRNSubPackageParam, timeout: Long, retryCount: Int, promise: Promise?)

    override fun executeCommand(
        reactContext: ReactApplicationContext,
        params: ReadableMap?,
        promise: Promise?
    ) {
        val reactHostDelegate = DRNEngine.getHostManager().getHostDelegate(reactContext)
        // A null params map, a missing key and an explicit empty string all end in the same -10001
        // rejection.
        val subPackageStr = params?.getString("subPackageName") ?: ""
        if (subPackageStr.isEmpty()) {
            Logger.log(logTag, "loadTrunk failed,subPackageStr is empty")
            promise?.reject("-10001", "loadTrunk failed,subPackageStr is empty")
            return
        }

        // Both a missing host delegate and a delegate without a bundle key reject with -10001, and
        // no load is attempted.
        val bundleKey = reactHostDelegate?.getBundleKey()
        if (bundleKey == null) {
            promise?.reject("-10001", "loadTrunk failed,getBundleKey is null")
            return
        }

        val bundleName = bundleKey.bundleName
        val bizVersion = bundleKey.bizVersion
        val buildVersion = bundleKey.buildVersion

        Logger.log(logTag,"loadTrunk BundleKey is $bundleKey")
        // bizVersion is passed as its string form, while buildVersion is passed as is.
        val subPackageParam = DRNSubPackageParam(bundleName, bizVersion.toString(), buildVersion, subPackageStr)

        // The -1 default makes an absent value fall through to defaultTimeout. For example, 2500.7
        // is read as a double and truncated to 2500, while 0 or -5 becomes 10000.
        val rawTimeout = parseTimeout(params, "timeout", -1)
        val subTimeOut = if (rawTimeout > 0) rawTimeout else defaultTimeout

        val rawRetry = parseRetryCount(params, "retryCount", 0)
        // Keeps retries between 0 and maxRetryCount: 5 becomes 3, -2 becomes 0, and a missing
        // value stays 0.
        val subRetryCount = rawRetry.coerceIn(0, maxRetryCount)
        //log
        Logger.log(logTag,"$subPackageStr,rawTimeout:$rawTimeout,subTimeOut:$subTimeOut,rawRetry:$rawRetry,subRetryCount:$subRetryCount")
        loadSubPackage(reactContext, subPackageParam, subTimeOut, subRetryCount,promise)
    }

    // 通用读取方法
    fun <T> readParam(
        params: ReadableMap?,
        key: String,
        defaultValue: T,
        logName: String,
        getter: (ReadableMap, String) -> T
    ): T {
        // Any exception from the getter, such as a value of the wrong type, is logged and replaced
        // by defaultValue, so a malformed parameter never fails the command.
        return try {
            if (params != null && params.hasKey(key) && !params.isNull(key)) {
                getter(params, key)
            } else {
                defaultValue
            }
        } catch (e: Exception) {
            Logger.log(logTag, "$logName called key: $key, error: ${e.message}")
            defaultValue
        }
    }

    fun parseRetryCount(params: ReadableMap?, key: String, defaultValue: Int): Int {
        return readParam(params, key, defaultValue, "parseRetryCount") { p, k ->
            p.getInt(k)
        }
    }

    fun parseTimeout(params: ReadableMap?, key: String, defaultValue: Long): Long {
        // Read as a double so fractional numbers are accepted; toLong truncates toward zero.
        return readParam(params, key, defaultValue, "parseTimeout") { p, k ->
            p.getDouble(k).toLong()
        }
    }

    // 统一失败返回
    fun rejectPromise(promise: Promise?, code: String, message: String) {
        promise?.reject(code, message)
    }

    // 辅助函数：用于追踪
    fun DRNSubPackageParam.trackSubPackage(
        event: SubPackageEvent,
        method: SubPackageType,
        result: Boolean? = null,
        isRetry: Boolean = false
    ) {
        // The switch is read on every call, so turning it off remotely stops events without any
        // change here.
        val toggleEnabled = Apollo.p("switch_drn_subpackage_track_sampled", false).a()
        if (!toggleEnabled) {
            Logger.log(logTag,"trackSubPackage, toggle is false, return")
            return
        }
        val params = mutableMapOf<String, Any>(
            "drn_bundle_name" to this.bundleName,
            "drn_subpackage_name" to this.subPackageName,
            "drn_method" to method.value,
            "drn_event" to event.value,
            // 1 是重试，0 是正常
            "drn_is_retry" to if (isRetry) "1" else "0"
        )

        // drn_result is left out entirely when no outcome is given, for example on a start event.
        if (result != null) {
            params["drn_result"] = if (result) "success" else "fail"
        }

        Omega.trackEvent("tech_drn_subpackage_trace", params,)
    }

}
