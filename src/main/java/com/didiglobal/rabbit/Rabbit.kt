package com.didiglobal.rabbit

import com.didiglobal.rabbit.bridge.RabbitConfig
import com.didiglobal.rabbit.cronet.hook.OkHttpInterceptorInjector
import com.didiglobal.rabbit.interceptor.DivideInterceptor
import okhttp3.OkHttpClient

/**
 * Rabbit: the app's OkHttp layer. A client handed to [parseClient] gets the app's interceptors,
 * the configured DNS and Rabbit's retry and resume chain.
 */
object Rabbit {
    @Volatile
    private var config: RabbitConfig = RabbitConfig.Builder().build()

    @JvmStatic
    fun init(config: RabbitConfig) {
        this.config = config
    }

    @JvmStatic
    fun config(): RabbitConfig = config

    /**
     * Host rewrites (host to host); none is configured.
     */
    @JvmStatic
    fun getHostDecider(): Map<String, String>? = null

    @JvmStatic
    fun parseClient(client: OkHttpClient): OkHttpClient {
        val builder = client.newBuilder()
        config.loaderInterceptor?.let { loader ->
            val appInterceptors = loader.getNormalInterceptors() + loader.getCommonInterceptors() +
                listOfNotNull(loader.getCustomInterceptor()) + loader.getExtraInterceptors()
            appInterceptors.filter { it !in builder.interceptors() }.forEach { builder.addInterceptor(it) }
            loader.getNetInterceptors().filter { it !in builder.networkInterceptors() }
                .forEach { builder.addNetworkInterceptor(it) }
        }
        // The app's interceptors sit above the divide; per-attempt ones go right before it.
        if (builder.interceptors().none { it is DivideInterceptor }) {
            builder.addInterceptor(DivideInterceptor())
        }
        config.dns?.let { builder.dns(it) }
        return OkHttpInterceptorInjector.inject(builder, client)
    }
}
