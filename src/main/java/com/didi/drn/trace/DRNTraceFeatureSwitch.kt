/*
 * Reads per-feature trace switches, each defaulting to off, and a bundle name from fields of one
 * remote config toggle. While a test Reader is installed through TestSupport.swapTestReader, every
 * getter answers from it instead of the remote config. Boolean reads go through readSwitch, which
 * logs a resolved value only when it differs from the last one seen for the same source and field.
 * Failures reading the config are logged and replaced by the default.
 */
package com.didi.drn.trace

import androidx.annotation.VisibleForTesting
import com.didi.drn.DRNEngine
import com.didi.drn.util.Logger
import java.util.concurrent.ConcurrentHashMap

object DRNTraceFeatureSwitch {

    /**
     * Keyed by "source:field", for example "apollo:context_enabled"; test and remote reads of the
     * same field are tracked separately.
     */
    private val resolvedValues = ConcurrentHashMap<String, Boolean>()
    private const val TAG = "DRNTraceFeatureSwitch"

    private const val toggleName = "drn_trace_switch"
    private const val contextEnabledField = "context_enabled"
    private const val hermesHookEnabledField = "hermes_hook_enabled"
    private const val rnMarkerEnabledField = "rn_marker_enabled"
    private const val assemblerEnabledField = "assembler_enabled"
    private const val bundleManagerEnabledField = "bundle_manager_enabled"
    private const val bundleNameField = "bundle_name"

    @VisibleForTesting
    object TestSupport {
        interface Reader {
            fun isContextEnabled(): Boolean
            fun isHermesHookEnabled(): Boolean
            fun isRnMarkerEnabled(): Boolean
            fun isBundleManagerEnabled(): Boolean
            /**
             * Has a body, so test readers that don't override it read the assembler switch as off.
             */
            fun isAssemblerEnabled(): Boolean = false
            fun getBundleName(): String
        }

        /**
         * Returns the previously installed reader so a test can restore it afterwards; passing
         * null goes back to the remote config.
         */
        fun swapTestReader(reader: Reader?): Reader? {
            val original = testReader
            testReader = reader
            return original
        }
    }

    /**
     * Volatile, so a reader swapped on one thread is seen by getters on other threads.
     */
    @Volatile
    private var testReader: TestSupport.Reader? = null

    fun isContextEnabled(): Boolean = readSwitch(contextEnabledField, defaultValue = false) {
        reader -> reader.isContextEnabled()
    }

    fun isHermesHookEnabled(): Boolean = readSwitch(hermesHookEnabledField, defaultValue = false) {
        reader -> reader.isHermesHookEnabled()
    }

    fun isRnMarkerEnabled(): Boolean = readSwitch(rnMarkerEnabledField, defaultValue = false){
        reader -> reader.isRnMarkerEnabled()
    }

    fun isBundleManagerEnabled(): Boolean = readSwitch(bundleManagerEnabledField, defaultValue = false){
        reader -> reader.isBundleManagerEnabled()
    }

    fun isAssemblerEnabled(): Boolean = readSwitch(assemblerEnabledField, defaultValue = false){
        reader -> reader.isAssemblerEnabled()
    }

    fun getBundleName(): String {
        // Unlike the boolean switches, this path logs nothing on success.
        testReader?.let { reader ->
            return reader.getBundleName()
        }
        return readApolloString(bundleNameField, "")
    }

    private fun readSwitch(
        field: String,
        defaultValue: Boolean,
        testReaderBlock: (TestSupport.Reader) -> Boolean,
    ): Boolean {
        // A test reader short-circuits the remote read entirely; its values are logged under
        // source "test".
        testReader?.let { reader ->
            return testReaderBlock(reader).also { value ->
                logSwitchValue(field, value, source = "test", rawValue = null, defaultValue = defaultValue)
            }
        }

        return readApolloSwitch(field, defaultValue)
    }

    private fun readApolloSwitch(field: String, defaultValue: Boolean): Boolean {
        return runCatching {
            // The default is sent as 1 or 0, and only a raw 1 counts as on, so a raw 2 or -1
            // resolves to false.
            DRNEngine.getApolloConfig()
                .getInt(toggleName, field, if (defaultValue) 1 else 0)
                .let { rawValue ->
                    (rawValue == 1).also { value ->
                        logSwitchValue(field, value, source = "apollo", rawValue = rawValue, defaultValue = defaultValue)
                    }
                }
        }.onFailure { throwable ->
            Logger.log(TAG, "read switch failed toggle=$toggleName field=$field default=$defaultValue reason=${throwable.message}")
        }.getOrDefault(defaultValue)
    }

    private fun readApolloString(field: String, defaultValue: String): String {
        return runCatching {
            DRNEngine.getApolloConfig().getString(toggleName, field, defaultValue)
        }.onFailure { throwable ->
            Logger.log(TAG, "read switch failed toggle=$toggleName field=$field default=$defaultValue reason=${throwable.message}")
        }.getOrDefault(defaultValue)
    }

    private fun logSwitchValue(
        field: String,
        value: Boolean,
        source: String,
        rawValue: Int?,
        defaultValue: Boolean,
    ) {
        val cacheKey = "$source:$field"
        // put returns the prior value, which is null on the first read. So the first read of each
        // key always logs, and later reads log only when the value flips.
        val previous = resolvedValues.put(cacheKey, value)
        if (previous == value) {
            return
        }

        Logger.log(
            TAG,
            "switch value source=$source toggle=$toggleName field=$field raw=${rawValue ?: "n/a"} default=$defaultValue resolved=$value",
        )
    }
}
