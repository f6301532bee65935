/*
 * Reads download settings from the Apollo toggle named by INIT_TOGGLE_NAME, logging each value it
 * returns. The download strategy is cached in a volatile top-level variable after the first read
 * made with a ready toggle, and a forced DrnStrategy value takes precedence over the toggle.
 * Several getters replace a value that is not positive with their default.
 */
package com.didi.drn.download.pkg.utils

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.EmptyToggle
import com.didiglobal.rabbit.util.DrnStrategy

const val INIT_TOGGLE_NAME = "drn_bundle_manager_init"

// Manager 初始化配置
const val DOWNLOAD_STRATEGY_KEY = "bundle_download_strategy_v2"
const val DEFAULT_DOWNLOAD_STRATEGY = 1

/**
 * Stays null until a read happens with a ready toggle. An EmptyToggle result is not cached, so the
 * next call asks again.
 */
@Volatile
private var cachedStrategy: Int? = null

// 获取配置信息
fun getDownloadStrategy(): Int {
    // Cached：首次成功后用全局变量存一下
    return cachedStrategy ?: run {
        val toggle = Apollo.o(INIT_TOGGLE_NAME)
        // Apollo 尚未就绪时返回 EmptyToggle
        if (toggle is EmptyToggle) {
            LogUtils.info("apollo not ready, fallback $DOWNLOAD_STRATEGY_KEY = $DEFAULT_DOWNLOAD_STRATEGY")
            return DEFAULT_DOWNLOAD_STRATEGY
        }
        // The forced value is cached as well, so later changes to either source have no effect for
        // the rest of the process.
        val vInt = if (DrnStrategy.strategy.isForced()){
            DrnStrategy.strategy.forcedStrategy()
        } else {
            toggle.c().k(DOWNLOAD_STRATEGY_KEY, DEFAULT_DOWNLOAD_STRATEGY)
        }
        cachedStrategy = vInt

        LogUtils.info("apollo, $DOWNLOAD_STRATEGY_KEY = $vInt (cached for app lifetime)")
        return vInt
    }
}

/**
 * Zero and negatives count as unset, so a configured 0 for a concurrency limit returns the default
 * instead.
 */
fun getIntConfig(key : String, defaultValue : Int) : Int {
    val toggle = Apollo.o(INIT_TOGGLE_NAME)
    var vInt = toggle.c().k(key, defaultValue)
    if (vInt <= 0) {
        vInt = defaultValue
    }
    LogUtils.info("apollo, $key = $vInt")
    return  vInt
}

fun getDnsErrorTraits(): List<String> {
    val toggle = Apollo.o(INIT_TOGGLE_NAME)
    val vStr = toggle.c().g("dns_error_traits", "")
    LogUtils.info("apollo, dns_error_traits = $vStr")
    // Splits on commas, so "a,b" gives ["a", "b"]. A value without a comma becomes a one-element
    // list, so "a" gives ["a"].
    return if (vStr.contains(",")) vStr.split(",").toMutableList() else mutableListOf(vStr)
}

// 默认 60
fun getDownloadTimeout() : Long {
    val toggle = Apollo.o(INIT_TOGGLE_NAME)
    // Same non-positive fallback as getIntConfig, written inline here because the result is
    // widened to Long.
    var vInt = toggle.c().k("bundle_download_timeout", 60)
    if (vInt <= 0) {
        vInt = 60
    }
    LogUtils.info("apollo, bundle_download_timeout = $vInt")
    return  vInt.toLong();
}

// default 3
fun getMaxNormalDownloadConcurrentNum() : Int {
    return getIntConfig("max_normal_download_concurrent_num", 3)
}

fun getMaxSpecialDownloadConcurrentNum() : Int {
    return getIntConfig("max_special_download_concurrent_num", 6)
}

fun isNewDownloadTaskQueueEnabled() : Boolean {
    val toggle = Apollo.o(INIT_TOGGLE_NAME)
    val vInt = toggle.c().k("enable_new_download_task_queue", 0)
    // Negative values map to 0, and only exactly 1 enables the queue, so 2 counts as disabled.
    val defaultValue = if (vInt < 0) 0 else vInt;
    LogUtils.info("apollo, enable_new_download_task_queue = $defaultValue")
    return defaultValue == 1;
}
