/*
 * Selects whether resources come only from cache, only from network, or by default.
 */
package com.didi.onehybrid.business.function.cache.resource

enum class CacheMode {
    /**
     * 只使用缓存
     */
    ONLY_CACHE,

    /**
     * 只使用网络请求
     */
    NETWORK,

    /**
     * 默认
     */
    DEFAULT
}
