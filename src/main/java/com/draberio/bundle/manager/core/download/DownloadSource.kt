package com.draberio.bundle.manager.core.download

/** Who asked for a download; the download queue ranks tasks by it. */
enum class DownloadSource(val value: String) {
    OpenPage("openPage"),
    OpenPageAsync("openPageAsync"),
    PreDownload("preDownload"),
    BatchUpdate("batchUpdate"),
    SubPackage("subPackage"),
    LocalDev("localDev");

    val sourceValue: String get() = value
}
