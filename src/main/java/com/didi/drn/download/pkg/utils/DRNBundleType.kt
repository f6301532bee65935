package com.didi.drn.download.pkg.utils

/** The kind of bundle a tracking event is about. */
enum class DRNBundleType(val value: String) {
    MAIN("main"),
    SUBPAGE("subpage");

    val typeName: String get() = value
    val type: String get() = value
}
