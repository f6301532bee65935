package com.didi.drn.download.pkg.model

import android.content.Context
import com.didi.drn.download.pkg.trace.BundleTraceContext

/** What the chain steps hand on to each other. */
class ChainRequest {
    var context: Context? = null
    var downloadModel: DownloadModel = DownloadModel()
    var traceContext: BundleTraceContext = BundleTraceContext()
    var assetBundle: Boolean = false
    /** Where the bundle lives when done: rootPath/name/version. */
    var rootPath: String = ""
    var tempFilePath: String = ""
    var zipFileName: String = ""
    var suffixName: String = ""
    var aesZipFileName: String = ""
}
