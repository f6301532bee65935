package com.didi.drn.trace.context

/** Why a page's trace context was released. */
enum class ReleaseReason { DESTROY, RELOAD, FCP_TIMEOUT }
