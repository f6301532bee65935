package com.didi.drn.container

/** The short page name a trace carries: bundle and module, as far as they are known. */
object DRNTracePageShortBuilder {
    fun build(bundle: String, module: String): String =
        listOf(bundle, module).filter { it.isNotEmpty() }.joinToString("/").ifEmpty { "unknown" }
}
