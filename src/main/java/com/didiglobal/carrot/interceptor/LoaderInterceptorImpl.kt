/*
 * Supplies the interceptor lists that a LoaderInterceptor consumer asks for. The companion init
 * runs once, on first use of the class. It discovers Interceptor implementations with
 * ServiceLoader and sorts them: NetInterceptor instances go to the net list, and the one whose
 * toString() equals signInterceptorName is held back and appended to the end of the net list. All
 * others go to the normal list. The common list is filled with three fixed interceptors, the extra
 * list is never filled here, and the custom interceptor comes only from setCustomInterceptor.
 */
package com.didiglobal.carrot.interceptor

import com.didichuxing.foundation.spi.ServiceLoader
import com.didiglobal.carrot.util.Logger
import com.didiglobal.rabbit.bridge.LoaderInterceptor
import com.didiglobal.rabbit.bridge.NetInterceptor
import okhttp3.Interceptor

class LoaderInterceptorImpl : LoaderInterceptor {
    companion object {
        private const val signInterceptorName: String = "SignInterceptorRabbit"
        @JvmField
        val instance: LoaderInterceptorImpl = LoaderInterceptorImpl()
        private val normalInterceptors = mutableListOf<Interceptor>()
        private val netInterceptors = mutableListOf<Interceptor>()
        private val commonInterceptors = mutableListOf<Interceptor>()
        private val extraInterceptors = mutableListOf<Interceptor>()
        private var customInterceptor: Interceptor? = null

        init {
            var signInterceptor: Interceptor? = null
            try {
                // If loading fails partway, the lists keep what was added before the failure. The
                // common list is still filled because that step sits outside the try.
                val loader = ServiceLoader.load(Interceptor::class.java)
                for (interceptor in loader) {
                    if (interceptor == null) continue
                    val name = interceptor::class.java.name
                    if (interceptor is NetInterceptor) {
                        Logger.d("LocalInterceptor", "net->$name")
                        netInterceptors.add(interceptor)
                    } else if (interceptor.toString() == signInterceptorName) {
                        signInterceptor = interceptor
                    } else {
                        Logger.d("LocalInterceptor", "normal->$name")
                        normalInterceptors.add(interceptor)
                    }
                }
            } catch (t: Throwable) {
                Logger.d("LocalInterceptor", "请添加spi相关依赖，否则全局拦截器无法加载成功")
            }
            // the sign interceptor goes after all other net interceptors
            if (signInterceptor != null) {
                netInterceptors.add(signInterceptor)
            }
            // Insertion order is list order: the http-to-https map, then the https-to-http map,
            // then the body-code interceptor.
            commonInterceptors.add(CarrotHttp2Https.MapInterceptor())
            commonInterceptors.add(CarrotHttps2Http.MapInterceptor())
            commonInterceptors.add(CarrotBodyCodeInterceptor())
        }
    }
    override fun getNetInterceptors(): List<Interceptor> {
        // These getters return the backing mutable lists themselves, not copies.
        return netInterceptors
    }

    override fun getCommonInterceptors(): List<Interceptor> {
        return commonInterceptors
    }

    override fun getCustomInterceptor(): Interceptor? {
        return customInterceptor
    }

    override fun getNormalInterceptors(): List<Interceptor> {
        return normalInterceptors
    }

    override fun getExtraInterceptors(): List<Interceptor> {
        return extraInterceptors
    }

    /**
     * Replaces any previous value, and passing null clears it. getCustomInterceptor returns
     * whatever was set last.
     */
    fun setCustomInterceptor(interceptor: Interceptor?) {
        customInterceptor = interceptor
    }
}
