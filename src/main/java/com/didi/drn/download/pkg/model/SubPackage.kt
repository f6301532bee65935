/*
 * Plain serializable record describing one sub-package entry, with empty or zero defaults for
 * every field.
 */
package com.didi.drn.download.pkg.model

import androidx.annotation.Keep

@Keep
data class SubPackage(
    var name: String = "",
    var path: String = "",
    var md5: String = "",
    var urlSource: Int = 0,
    var subPackageReuse: Boolean = false,
    var packageHash: String = ""
)
