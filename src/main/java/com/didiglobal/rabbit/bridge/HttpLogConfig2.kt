/*
 * Gives overridable HTTP logging settings: a body size cap and empty header and URL ignore sets.
 */
package com.didiglobal.rabbit.bridge

abstract class HttpLogConfig2 {
    open fun getMaxBodySize(): Long {
        // 1.5 * 1024 * 1024 gives 1572864 bytes.
        return (1.5 * 1024 * 1024).toLong()
    }

    open fun getIgnoredHeaders(): Set<String> {
        return LinkedHashSet()
    }

    open fun getIgnoredUrls(): Set<String> {
        return LinkedHashSet()
    }
    
    companion object {
        private val defaultConfig = object : HttpLogConfig2() {}
        
        @JvmStatic
        fun getDefaultConfig(): HttpLogConfig2 = defaultConfig
    }
}
