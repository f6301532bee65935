/*
 * Splits DRN trace marker names into a base name plus an action and looks up where each base name
 * sits in a page's timeline. The init block fills one map from base name to Entry by calling stage
 * once per stage group, and parseMarker and findEntry only read that map. An action suffix counts
 * only when the text before it is a registered base name. Any other DRN_ name, registered or not,
 * comes back as a point event with its whole name as the base. The map is written only during
 * object initialisation, since stage is private and called only from init.
 */
package com.didi.drn.trace.assembler

/**
 * The known trace markers. A marker name is a base name, optionally followed by an action
 * (`DRN_BUNDLE_DOWNLOAD_START`); a bare base name is a point event. Each base name has its stage and
 * sub-stage in the page's timeline.
 */
object DRNMarkerDictionary {

    /** A marker split into its base name, its action and the result the action stands for. */
    data class MarkerEnum(val baseName: String, val action: String, val result: String)

    /** Where a base name sits: its stage, sub-stage, the part that emits it and the event it reports as. */
    data class Entry(val stage: String, val subStage: String, val source: String, val drnEvent: String)

    /**
     * parseMarker tries the actions in this insertion order and returns the first match, which is
     * why a linked map is used. Each value is the result stored in MarkerEnum, so END reports as
     * "success".
     */
    private val ACTION_RESULTS = linkedMapOf(
        "START" to "start",
        "END" to "success",
        "FAIL" to "fail",
        "TIMEOUT" to "timeout",
        "CANCEL" to "cancel",
        "SKIP" to "skip",
    )

    /**
     * Base name to Entry. It is filled once in init and only read afterwards.
     */
    private val entries = HashMap<String, Entry>()

    /**
     * Registers each (base, subStage) pair under one stage and source, and uses the base name
     * itself as the entry's drnEvent. A base name registered twice keeps the later call's entry.
     */
    private fun stage(stage: String, source: String, vararg bases: Pair<String, String>) {
        bases.forEach { (base, subStage) -> entries[base] = Entry(stage, subStage, source, base) }
    }

    init {
        stage(
            "page", "container",
            "DRN_PAGE_ENTER" to "enter", "DRN_PAGE_RELOAD" to "reload", "DRN_PAGE_EXIT" to "exit",
            "DRN_ADD_LOADING_VIEW" to "add_loading_view", "DRN_REMOVE_LOADING_VIEW" to "remove_loading_view",
            "DRN_CONTAINER_RESUME" to "resume", "DRN_CONTAINER_PAUSE" to "pause", "DRN_EXCEPTION" to "exception",
            "DRN_SHOW_ERROR_VIEW" to "show_error_view", "DRN_APP_BACKGROUND" to "app_background",
            "DRN_APP_FOREGROUND" to "app_foreground", "DRN_ENFORCE_UPGRADE" to "enforce_upgrade",
            "DRN_ENFORCE_UPGRADE_SHOW" to "enforce_upgrade_show", "DRN_PAGE_BACK_PRESSED" to "back_pressed",
            "DRN_FCP" to "fcp",
        )
        stage(
            "bundle_fetch_biz", "bundle_manager",
            "DRN_BUNDLE_GET" to "get_bundle", "DRN_BUNDLE_CACHE_HIT" to "cache_hit", "DRN_BUNDLE_CACHE_MISS" to "cache_miss",
            "DRN_BUNDLE_QUERY" to "query", "DRN_BUNDLE_DOWNLOAD_PLAN" to "download_plan",
            "DRN_BUNDLE_DOWNLOAD" to "download_bundle", "DRN_BUNDLE_VERIFY" to "verify",
            "DRN_BUNDLE_MODULE_VERIFY" to "module_verify", "DRN_BUNDLE_DECRYPT" to "decrypt",
            "DRN_BUNDLE_UNZIP" to "unzip", "DRN_BUNDLE_PERSIST" to "persist",
        )
        stage(
            "get_engine", "engine",
            "DRN_ENGINE_FIND" to "find_engine", "DRN_ENGINE_CREATE_REACT_INSTANCE" to "create_react_instance",
            "DRN_ENGINE_INIT_HYBRID" to "init_hybrid", "DRN_ENGINE_CREATE_JS_RUNTIME" to "create_js_runtime",
            "DRN_ENGINE_INIT_BINDINGS" to "init_runtime_bindings", "DRN_ENGINE_INIT_TURBO_MODULE" to "init_turbo_module",
            "DRN_ENGINE_INIT_FABRIC" to "init_fabric", "DRN_ENGINE_REACT_CONTEXT_INITIALIZED" to "react_context_initialized",
        )
        stage("bundle_load_base", "engine", "DRN_BASE_BUNDLE_LOAD_AND_EXECUTE" to "load_and_execute",
            "DRN_BASE_BUNDLE_READ" to "read_bundle", "DRN_BASE_BUNDLE_PREPARE_JS" to "prepare_js")
        stage("bundle_load_common", "engine", "DRN_COMMON_BUNDLE_LOAD_AND_EXECUTE" to "load_and_execute")
        stage("bundle_load_biz", "engine", "DRN_BIZ_BUNDLE_LOAD_AND_EXECUTE" to "load_and_execute",
            "DRN_BIZ_BUNDLE_READ" to "read_bundle", "DRN_BIZ_BUNDLE_PREPARE_JS" to "prepare_js")
        stage(
            "subpackage", "bundle_manager",
            "DRN_CHUNK_LOAD" to "chunk_load", "DRN_CHUNK_RESOLVE" to "chunk_resolve", "DRN_CHUNK_FETCH" to "chunk_fetch",
            "DRN_CHUNK_RETRY" to "chunk_retry", "DRN_CHUNK_BUNDLE_INVALID" to "chunk_bundle_invalid",
            "DRN_CHUNK_BUNDLE_LOAD" to "chunk_bundle_load", "DRN_CHUNK_LOAD_TIMEOUT" to "chunk_load_timeout",
        )
        stage(
            "turbo_module", "engine",
            "DRN_TURBO_MODULE_GET_MODULE" to "get_module", "DRN_TURBO_MODULE_CREATE_MODULE" to "create_module",
            "DRN_TURBO_MODULE_FIRST_ACCESS" to "first_access", "DRN_TURBO_MODULE_CALL_NATIVE" to "call_native",
        )
        stage(
            "render", "fabric",
            "DRN_RENDER" to "render", "DRN_RENDER_START_SURFACE" to "start_surface",
            "DRN_RENDER_RUN_APPLICATION" to "run_application", "DRN_RENDER_COMMIT" to "commit",
            "DRN_RENDER_MOUNT" to "mount", "DRN_FABRIC_COMPONENT_REGISTRY_INIT" to "component_registry_init",
            "DRN_FABRIC_COMPONENT_FIRST_RESOLVE" to "component_first_resolve",
            "DRN_FABRIC_COMPONENT_MOUNT_BATCH" to "component_mount_batch",
            "DRN_FABRIC_COMPONENT_CREATE_VIEW" to "component_create_view",
            "DRN_ANDROID_SWITCH_UI_THREAD" to "switch_ui_thread", "DRN_RENDER_TIMEOUT" to "timeout",
        )
        stage("trace_diagnostic", "assembler", "DRN_TRACE_DIAGNOSTIC" to "diagnostic")
    }

    /** Null when the name is not a DRN marker. */
    fun parseMarker(markerName: String): MarkerEnum? {
        // Names without the DRN_ prefix give null, so callers can tell foreign markers from point
        // events.
        if (!markerName.startsWith("DRN_")) return null
        for ((action, result) in ACTION_RESULTS) {
            val suffix = "_$action"
            // Both checks are needed. For example, "DRN_BUNDLE_DOWNLOAD_START" ends with "_START",
            // and "DRN_BUNDLE_DOWNLOAD" is registered, so it gives (DRN_BUNDLE_DOWNLOAD, START,
            // start). "DRN_BUNDLE_DOWNLOAD_PLAN" has no action suffix, so it falls through to a
            // point event.
            if (markerName.endsWith(suffix) && entries.containsKey(markerName.removeSuffix(suffix))) {
                return MarkerEnum(markerName.removeSuffix(suffix), action, result)
            }
        }
        // Point events always report success. Their base is the full name even when it is
        // unregistered, so findEntry can return null for it.
        return MarkerEnum(markerName, "POINT", "success")
    }

    /**
     * Null for any base name that was not registered in init.
     */
    fun findEntry(baseName: String): Entry? = entries[baseName]
}
