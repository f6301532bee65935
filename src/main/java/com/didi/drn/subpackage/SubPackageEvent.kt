package com.didi.drn.subpackage

/** A step of loading a sub-package, as tracked. */
enum class SubPackageEvent(val value: String) {
    Start("start"),
    End("end"),
    Request_Fail("request_fail"),
    Download_Fail("download_fail"),
    Timeout_Fail("timeout_fail"),
    Unknown_Fail("unknown_fail"),
    Page_Exit("page_exit"),
    Module_Invalidate("module_invalidate");

    val eventName: String get() = value
}

/** How a sub-package was asked for. */
enum class SubPackageType(val value: String) { Download_Chunk("download_chunk") }
