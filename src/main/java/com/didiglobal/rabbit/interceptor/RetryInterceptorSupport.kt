/*
 * Reflection helpers for the retry interceptor. They read the chain's interceptor list and index
 * to find the interceptors still to run, and locate the OkHttpClient behind a call, falling back
 * to one built from the chain's timeouts. A replay check decides whether a request body may be
 * resent. Reflective failures yield null instead of throwing.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.util.OkHttpUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 重试拦截器使用的辅助方法：反射读取、正文可重放判断和 client 回退解析。
 */
internal object RetryInterceptorSupport {

    /**
     * 通过反射读取 chain 的 interceptors 与 index，返回从当前索引开始的剩余拦截器；读取失败时返回 null。
     */
    fun getRemainingInterceptors(chain: Interceptor.Chain): List<Interceptor>? {
        // Both fields must read with the expected types, or the whole result is null.
        val interceptors = readField(chain, "interceptors") as? List<*> ?: return null
        val currentIndex = readField(chain, "index") as? Int ?: return null
        val filtered = interceptors.filterIsInstance<Interceptor>()
        // Example: index 2 with five interceptors returns the last three, while an out-of-range
        // index returns null.
        if (currentIndex < 0 || currentIndex >= filtered.size) return null
        return ArrayList(filtered.subList(currentIndex, filtered.size))
    }

    /**
     * 沿类继承链反射读取字段值，失败时返回 null。
     */
    fun readField(target: Any, fieldName: String): Any? {
        var current: Class<*>? = target.javaClass
        while (current != null) {
            try {
                val field = current.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(target)
            } catch (_: NoSuchFieldException) {
                current = current.superclass
            } catch (_: Throwable) {
                return null
            }
        }
        return null
    }

    /**
     * 在目标对象上查找 OkHttpClient 类型的字段；没有时沿外部类引用（this$0）继续查找。
     */
    fun findClient(target: Any?): OkHttpClient? {
        var current = target
        while (current != null) {
            // Only fields declared on this exact class are scanned, not inherited ones. The first
            // OkHttpClient-typed field wins, and a failed read returns null without searching
            // further.
            val directField = current.javaClass.declaredFields.firstOrNull {
                OkHttpClient::class.java.isAssignableFrom(it.type)
            }

            if (directField != null) {
                return try {
                    directField.isAccessible = true
                    directField.get(current) as? OkHttpClient
                } catch (_: Throwable) {
                    null
                }
            }

            // No client was found here, so the search moves to the enclosing instance through the
            // this$0 field; if that field is absent, current becomes null and the loop ends.
            current = try {
                current.javaClass.declaredFields
                    .firstOrNull { it.name == "this$0" }
                    ?.let {
                        it.isAccessible = true
                        it.get(current)
                    }
            } catch (_: Throwable) {
                null
            }
        }

        return null
    }

    /**
     * 判断请求体是否允许被安全重放；没有请求体时视为可重放。
     */
    fun isReplayable(request: Request): Boolean {
        val requestBody = request.body ?: return true
        return !OkHttpUtil.isOneShot(requestBody) && !OkHttpUtil.isDuplex(requestBody)
    }

    /**
     * 优先从调用链反射出当前 OkHttpClient。
     * 反射失败时按当前 chain 的超时配置重新构造 client。
     */
    fun resolveClient(chain: Interceptor.Chain): OkHttpClient {
        return findClient(chain.call()) ?: OkHttpClient.Builder()
            .connectTimeout(chain.connectTimeoutMillis().toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(chain.readTimeoutMillis().toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(chain.writeTimeoutMillis().toLong(), TimeUnit.MILLISECONDS)
            .build()
    }
}
