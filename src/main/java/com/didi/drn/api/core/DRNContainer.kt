package com.didi.drn.api.core

import org.json.JSONObject

/** A page container (activity, fragment or view) showing a DRN page. */
interface DRNContainer {
    /** The trace id of the page shown, null before it has one. */
    fun getDRNTraceId(): String?

    /** The page's info: url, bundle and page names. */
    fun acquirePageInfo(): JSONObject?
}
