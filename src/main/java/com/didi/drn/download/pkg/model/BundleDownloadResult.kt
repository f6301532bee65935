package com.didi.drn.download.pkg.model

/** The result of a download chain: code 0 is success. */
data class BundleDownloadResult(
    var code: Int = 0,
    var errorTitle: String = "",
    var message: String = "",
    var data: Any? = null,
)
