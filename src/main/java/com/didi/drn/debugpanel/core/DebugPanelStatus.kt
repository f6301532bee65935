package com.didi.drn.debugpanel.core

/** The code a debug command answers with. */
enum class DebugPanelStatus(val code: Int) {
    SUCCESS(0),
    MISSING_PARAMETERS(1001),
    COMMAND_NOT_FOUND(1002),
    UNEXPECTED_NATIVE_ERROR(1003);

    fun code(): Int = code
}
