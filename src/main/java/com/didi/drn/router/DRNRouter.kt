package com.didi.drn.router

import com.didi.drn.DRNEngine
import com.didi.drn.router.adapter.DRNRouterInspector
import com.didi.drn.util.Logger

/** Opens a link for the engine. */
interface DRNCustomRouter {
    fun openUrl(url: String): Boolean
}

/**
 * The engine's router: the host's [DRNCustomRouter] when it set one, else DRN links open in the
 * engine's own container.
 */
class DRNRouter {
    var customRouter: DRNCustomRouter? = null

    private val defaultRouter = object : DRNCustomRouter {
        override fun openUrl(url: String): Boolean {
            val context = DRNEngine.getAppContext() ?: return false
            // The page container is looked up by name; without it the link cannot be opened.
            return runCatching { DRNRouterInspector.routeToDRNPageWithURL(context, url) }
                .onFailure { Logger.error("DRNRouter", "cannot open $url: $it") }
                .getOrDefault(false)
        }
    }

    @JvmName("customRouterOrDefault")
    fun getCustomRouter(): DRNCustomRouter = customRouter ?: defaultRouter
}
