/*
 * Rewrites the application interceptor list of an OkHttpClient.Builder in place, then builds a
 * client from it. inject first drops any entry that is, or wraps through a WrapInterceptor chain,
 * one of the previously injected types, so calling it twice does not stack copies. It then places
 * FirstInterceptor at index 0 and inserts the four retry interceptors before the first HostRewrite
 * or Divide entry. Next it adds a HostRewriteOkInterceptor before the first Divide entry, and
 * finally, when the Cronet hook is on, an AssignedCronetInterceptor at that Divide position. The
 * call order fixes the final layout, for example First, A, R1..R4, HostRewrite, AssignedCronet,
 * Divide.
 */
package com.didiglobal.rabbit.cronet.hook

import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.cronet.interceptor.AssignedCronetInterceptor
import com.didiglobal.rabbit.interceptor.AttemptPolicyInterceptor
import com.didiglobal.rabbit.interceptor.DivideInterceptor
import com.didiglobal.rabbit.interceptor.FirstInterceptor
import com.didiglobal.rabbit.interceptor.HostRewriteOkInterceptor
import com.didiglobal.rabbit.interceptor.OuterRetryPolicyInterceptor
import com.didiglobal.rabbit.interceptor.ResumeDirectiveInterceptor
import com.didiglobal.rabbit.interceptor.ResumeHeaderInterceptor
import com.didiglobal.rabbit.interceptor.WrapInterceptor
import com.didiglobal.rabbit.util.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 向 OkHttpClient.Builder 注入 Rabbit 的拦截器链。
 */
object OkHttpInterceptorInjector {

    @JvmStatic
    fun inject(builder: OkHttpClient.Builder, originalClient: OkHttpClient): OkHttpClient {
        Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "OkHttpInterceptorInjector inject start\nbuilder = $builder\noriginalClient = $originalClient")
        // The cast assumes the builder exposes its live list as an ArrayList; the edits below rely
        // on changing that exact list, not a copy.
        val interceptors = builder.interceptors() as ArrayList<Interceptor>

        Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "add before")
        for (interceptor in interceptors) {
            Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "interceptor = $interceptor")
        }

        // 先移除已注入过的拦截器（含被 WrapInterceptor 包裹的），避免重复注入
        val cleanedInterceptors = interceptors.filter { interceptor ->
            !interceptor.hasAssignedCronetInterceptor() &&
                !interceptor.containsInterceptor<ResumeDirectiveInterceptor>() &&
                !interceptor.containsInterceptor<OuterRetryPolicyInterceptor>() &&
                !interceptor.containsInterceptor<AttemptPolicyInterceptor>() &&
                !interceptor.containsInterceptor<ResumeHeaderInterceptor>() &&
                !interceptor.containsInterceptor<FirstInterceptor>()
        }.toMutableList()

        // FirstInterceptor 按 Cronet 开关插入到首位。
        cleanedInterceptors.add(
            0,
            FirstInterceptor(isCronetHookEnabled())
        )

        // Retry interceptors are inserted before a new HostRewrite exists, so they use the Divide
        // index and end up ahead of the HostRewrite added next.
        addRetryInterceptors(cleanedInterceptors, originalClient)

        addHostRewriteInterceptor(cleanedInterceptors)

        if (isCronetHookEnabled()) {
            val assignedCronetInterceptor = AssignedCronetInterceptor(
                originalClient.callTimeoutMillis.toLong(),
                originalClient,
                ArrayList(),
                false
            )
            // Inserted last at the current Divide index, so it sits immediately before the Divide
            // entry and after any HostRewrite. Example: [First, A, Divide] with a decider becomes
            // [First, A, R1, R2, R3, R4, HostRewrite, AssignedCronet, Divide].
            cleanedInterceptors.add(cleanedInterceptors.findDivideIndex(), assignedCronetInterceptor)
        } else {
            Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "skip AssignedCronetInterceptor by toggle")
        }

        // Clearing and refilling the builder's own list is what makes build() see the new order.
        interceptors.clear()
        interceptors.addAll(cleanedInterceptors)

        Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "after add")
        for (interceptor in interceptors) {
            Logger.e(OkHttpInterceptorInjector::class.java.simpleName, "interceptor = $interceptor")
        }

        return builder.build()
    }

    /**
     * Follows wrapped links until a non-wrapper or null is reached, so nesting at any depth is
     * found.
     */
    fun Interceptor?.hasAssignedCronetInterceptor(): Boolean {
        var current: Interceptor? = this
        while (current != null) {
            if (current is AssignedCronetInterceptor) return true
            current = (current as? WrapInterceptor)?.wrapped
        }
        return false
    }

    fun Interceptor?.hasDivideInterceptor(): Boolean {
        var current = this
        while (current != null) {
            if (current is DivideInterceptor) return true
            current = (current as? WrapInterceptor)?.wrapped
        }
        return false
    }

    /**
     * 判断拦截器本身或其 WrapInterceptor 包裹链中是否有 [T]。
     */
    inline fun <reified T : Interceptor> Interceptor?.containsInterceptor(): Boolean {
        var current = this
        while (current != null) {
            if (current is T) return true
            current = (current as? WrapInterceptor)?.wrapped
        }
        return false
    }

    /**
     * The step is skipped entirely when the decider is null or empty.
     */
    fun addHostRewriteInterceptor(interceptors: MutableList<Interceptor>) {
        val hostDecider = Rabbit.getHostDecider()
        if (hostDecider == null || hostDecider.isEmpty()) {
            Logger.e(
                OkHttpInterceptorInjector::class.java.simpleName,
                "skip HostRewrite by decider is null or empty"
            )
            return
        }

        // HostRewriteOkInterceptor is not stripped during cleaning, so an existing one, wrapped or
        // not, is kept and never duplicated.
        val hasHostRewrite = interceptors.any { it.containsInterceptor<HostRewriteOkInterceptor>() }

        if (!hasHostRewrite) {
            interceptors.add(
                interceptors.findDivideIndex(),
                HostRewriteOkInterceptor()
            )
        }
    }

    fun addRetryInterceptors(
        interceptors: MutableList<Interceptor>,
        originalClient: OkHttpClient
    ) {
        // The four interceptors are placed consecutively from insertIndex in this fixed order,
        // pushing later entries back by four.
        val insertIndex = interceptors.findInsertIndex()
        interceptors.add(insertIndex, ResumeDirectiveInterceptor())
        interceptors.add(insertIndex + 1, OuterRetryPolicyInterceptor())
        interceptors.add(
            insertIndex + 2,
            AttemptPolicyInterceptor(originalClient.retryOnConnectionFailure)
        )
        interceptors.add(insertIndex + 3, ResumeHeaderInterceptor())
    }

    /**
     * 计算 retry 链路的插入点：第一个 HostRewrite 或 DivideInterceptor 之前；都没有则追加到末尾。
     */
    fun List<Interceptor>.findInsertIndex(): Int {
        // The first entry that contains either type stops the search, so a HostRewrite placed
        // before Divide wins.
        forEachIndexed { index, interceptor ->
            if (interceptor.containsInterceptor<HostRewriteOkInterceptor>()) {
                return index
            }
            if (interceptor.hasDivideInterceptor()) {
                return index
            }
        }
        return size
    }

    /**
     * 返回第一个 DivideInterceptor 的位置；没有则返回列表长度。
     */
    fun List<Interceptor>.findDivideIndex(): Int {
        forEachIndexed { index, interceptor ->
            if (interceptor.hasDivideInterceptor()) {
                Logger.e(
                    OkHttpInterceptorInjector::class.java.simpleName,
                    "DivideInterceptor index = $index"
                )
                return index
            }
        }
        return size
    }

    fun isCronetHookEnabled(): Boolean {
        // A missing hook config, or a null result from isEnabled, counts as enabled; only an
        // explicit false turns the hook off.
        val isEnableCronet = Rabbit.config().getHookByCronet()?.isEnabled() ?: return true
        return isEnableCronet
    }

}
