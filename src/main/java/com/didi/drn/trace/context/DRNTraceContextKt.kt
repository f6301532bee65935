/*
 * String codes for the trace context package: the TRACE_CONTEXT_ values are diagnostic codes
 * handed to emitDiagnostic, and the DRN_ values name page, loading-view, container, app-state,
 * error and upgrade events.
 */
package com.didi.drn.trace.context

const val CREATE_INVALID = "TRACE_CONTEXT_CREATE_INVALID"

const val PAGE_INSTANCE_DUPLICATED = "TRACE_CONTEXT_PAGE_INSTANCE_DUPLICATED"

/**
 * This is a different value from InMemoryTraceMarkerRegistry.LISTENER_RELEASED.
 * DRNTraceListenerContext reports this one, while the registry reports its own code when an emit
 * targets a released traceId.
 */
const val LISTENER_RELEASED = "TRACE_CONTEXT_LISTENER_RELEASED"

const val TRACE_ID_MISMATCH = "TRACE_CONTEXT_TRACE_ID_MISMATCH"

const val LISTENER_ERROR = "TRACE_CONTEXT_LISTENER_ERROR"

const val FCP_INCOMPLETE = "TRACE_CONTEXT_FCP_INCOMPLETE"

const val PAGE_ENTER = "DRN_PAGE_ENTER"

const val PAGE_RELOAD = "DRN_PAGE_RELOAD"

const val PAGE_EXIT = "DRN_PAGE_EXIT"

const val ADD_LOADING_VIEW = "DRN_ADD_LOADING_VIEW"

const val REMOVE_LOADING_VIEW = "DRN_REMOVE_LOADING_VIEW"

const val CONTAINER_RESUME = "DRN_CONTAINER_RESUME"

const val CONTAINER_PAUSE = "DRN_CONTAINER_PAUSE"

const val EXCEPTION = "DRN_EXCEPTION"

const val SHOW_ERROR_VIEW = "DRN_SHOW_ERROR_VIEW"

const val APP_BACKGROUND = "DRN_APP_BACKGROUND"

const val APP_FOREGROUND = "DRN_APP_FOREGROUND"

const val ENFORCE_UPGRADE = "DRN_ENFORCE_UPGRADE"

const val ENFORCE_UPGRADE_SHOW = "DRN_ENFORCE_UPGRADE_SHOW"

const val PAGE_BACK_PRESSED = "DRN_PAGE_BACK_PRESSED"
