package com.didi.drn.download.pkg.model

/** A bundle's meta.json: its build and the md5 of each module file. */
data class MetaModel(
    val buildMeta: BuildMeta? = null,
    val moduleMap: List<ModuleInfo>? = null,
) {
    data class BuildMeta(val buildVersion: Long = 0L)

    data class ModuleInfo(val path: String = "", val md5: String = "")
}
