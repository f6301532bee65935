/*
 * Holds process-wide flags and bundle allowlists for funnel and error trace reporting, rebuilt
 * each time refreshFromApollo runs. Each refresh calls the two swappable config readers and stores
 * the enabled flag. It splits the raw comma-separated allowlist into a trimmed set, then hands
 * both to an apply method. That method remembers the last raw values, so an identical config is
 * not logged twice. The readers are vars so they can be replaced, and resetForTests puts every
 * field and reader back to its starting value.
 */
package com.didi.drn.trace.reporter

import com.didi.drn.DRNEngine
import com.didi.drn.trace.DRNTraceFeatureSwitch
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.util.Logger

object DRNTraceReportConfig {
    const val TAG = "DRNTraceReportConfig"

    @Volatile
    var funnelEnabled: Boolean = false

    @Volatile
    var errorEnabled: Boolean = false

    /**
     * Null until the first apply, so the first config is always logged, even when it matches the
     * false default.
     */
    @Volatile
    private var lastFunnelEnabled: Boolean? = null

    @Volatile
    private var lastFunnelAllowlistRaw: String? = null

    @Volatile
    private var lastErrorEnabled: Boolean? = null

    @Volatile
    private var lastErrorAllowlistRaw: String? = null

    @Volatile
    var funnelAllowlist: Set<String> = emptySet()

    @Volatile
    var errorAllowlist: Set<String> = emptySet()

    /**
     * Each call builds a new DRNTraceImpl and delegates the toggle lookup to it.
     */
    var apolloReader: (String, Boolean) -> Boolean = { key, defaultValue ->
        DRNTraceImpl().isToggleAllowed(key, defaultValue)
    }

    var apolloIntReader: (String, String, Int) -> Int = { toggle, param, defaultValue ->
        DRNTraceImpl().getIntParam(toggle, param, defaultValue)
    }

    var apolloStringReader: (String, String, String) -> String = { toggle, param, default ->
        DRNTraceImpl().getStringParam(toggle, param, default)
    }

    /**
     * The funnel switch counts as on exactly when the bundle name is non-empty, and that same
     * string also serves as the raw allowlist.
     */
    var funnelConfigReader: () -> Pair<Boolean, String> = {
        val value = DRNTraceFeatureSwitch.getBundleName()
        (value.isNotEmpty()) to value
    }

    var errorConfigReader: () -> Pair<Boolean, String> = {
        val enabled = DRNEngine.getTrace().isToggleAllowed("switch_drn_error_report", false)
        val allowlistRaw = if (enabled) {
            DRNEngine.getTrace().getStringParam("switch_drn_error_report", "bundle_name", "")
        } else {
            ""
        }
        enabled to allowlistRaw
    }

    // Logs only when the config differs from the last one applied.
    fun applyFunnelConfig(enabled: Boolean, allowlistRaw: String, allowlist: Set<String>) {
        // Only the flag and the raw string are compared, because the set is derived from the raw
        // string. The last-seen state is updated before logging.
        if (lastFunnelEnabled == enabled && lastFunnelAllowlistRaw == allowlistRaw) {
            return
        }
        lastFunnelEnabled = enabled
        lastFunnelAllowlistRaw = allowlistRaw
        Logger.log(
            "DRNTraceReportConfig",
            "funnel config toggle=drn_trace_switch enabled=$enabled allowlistRaw=$allowlistRaw allowlistSize=${allowlist.size} allowlist=$allowlist"
        )
    }

    // Logs only when the config differs from the last one applied.
    fun applyErrorConfig(enabled: Boolean, allowlistRaw: String, allowlist: Set<String>) {
        if (lastErrorEnabled == enabled && lastErrorAllowlistRaw == allowlistRaw) {
            return
        }
        lastErrorEnabled = enabled
        lastErrorAllowlistRaw = allowlistRaw
        Logger.log(
            "DRNTraceReportConfig",
            "error config toggle=switch_drn_error_report enabled=$enabled allowlistRaw=$allowlistRaw allowlistSize=${allowlist.size} allowlist=$allowlist"
        )
    }

    fun refreshFromApollo() {
        // Funnel and error config sit in separate try blocks, so a throwing funnel reader still
        // lets the error config refresh. If a reader throws, the fields it would set keep their
        // previous values.
        try {
            val (enabled, allowlistRaw) = funnelConfigReader()
            funnelEnabled = enabled
            // For example, " a, ,b,a" splits to [" a"," ","b","a"], trims to ["a","","b","a"],
            // drops the blank entry and dedupes to {"a","b"}.
            funnelAllowlist = if (allowlistRaw.isNotEmpty()) {
                allowlistRaw.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .toSet()
            } else {
                emptySet()
            }
            applyFunnelConfig(enabled, allowlistRaw, funnelAllowlist)
        } catch (e: Throwable) {
            Logger.log("DRNTraceReportConfig", "refreshFromApollo failed: ${e.message}")
        }

        try {
            val (enabled, allowlistRaw) = errorConfigReader()
            errorEnabled = enabled
            errorAllowlist = if (allowlistRaw.isNotEmpty()) {
                allowlistRaw.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .toSet()
            } else {
                emptySet()
            }
            applyErrorConfig(enabled, allowlistRaw, errorAllowlist)
        } catch (e: Throwable) {
            Logger.log("DRNTraceReportConfig", "refreshErrorConfig failed: ${e.message}")
        }
    }

    /**
     * Clearing the last-seen values to null makes the next apply log again. The readers are
     * restored to the same defaults they were declared with.
     */
    fun resetForTests() {
        funnelEnabled = false
        funnelAllowlist = emptySet()
        errorEnabled = false
        errorAllowlist = emptySet()
        lastFunnelEnabled = null
        lastFunnelAllowlistRaw = null
        lastErrorEnabled = null
        lastErrorAllowlistRaw = null
        funnelConfigReader = {
            val value = DRNTraceFeatureSwitch.getBundleName()
            (value.isNotEmpty()) to value
        }
        errorConfigReader = {
            val enabled = DRNEngine.getTrace().isToggleAllowed("switch_drn_error_report", false)
            val allowlistRaw = if (enabled) {
                DRNEngine.getTrace().getStringParam("switch_drn_error_report", "bundle_name", "")
            } else {
                ""
            }
            enabled to allowlistRaw
        }
        apolloReader = { key, defaultValue ->
            DRNTraceImpl().isToggleAllowed(key, defaultValue)
        }
        apolloIntReader = { toggle, param, defaultValue ->
            DRNTraceImpl().getIntParam(toggle, param, defaultValue)
        }
        apolloStringReader = { toggle, param, default ->
            DRNTraceImpl().getStringParam(toggle, param, default)
        }
    }
}
