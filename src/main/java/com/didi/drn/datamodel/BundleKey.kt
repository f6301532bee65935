/*
 * Identifies a bundle by its version strings, name and key type, treating keys that differ only in
 * build number or metadata as one entry in maps, sets and sorted collections. Two helpers classify
 * a key by its name prefix or key type.
 */
package com.didi.drn.datamodel

import com.draberio.bundle.manager.model.DrnBundleMeta

data class BundleKey(
    val bizVersion: String,
    val baseVersion: String,
    val bundleName: String,
    val buildVersion: Long,
    val commonVersion: String = "",
    val bundleMetaInfo: DrnBundleMeta?,
    var keyType : String = "",
): Comparable<BundleKey> {

    // buildVersion 与 bundleMetaInfo 不参与相等判断
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleKey) return false

        return this.bizVersion == other.bizVersion &&
                this.baseVersion == other.baseVersion &&
                this.bundleName == other.bundleName &&
                this.commonVersion == other.commonVersion &&
                this.keyType == other.keyType
    }

    /**
     * Hashes exactly the five fields equals compares, so equal keys always hash alike.
     */
    override fun hashCode(): Int {
        var result = bizVersion.hashCode()
        result = 31 * result + baseVersion.hashCode()
        result = 31 * result + bundleName.hashCode()
        result = 31 * result + commonVersion.hashCode()
        result = 31 * result + keyType.hashCode()
        return result
    }

    override fun toString(): String {
        // Leaves out bundleMetaInfo.
        return "BundleKey(commonVersion='$commonVersion', buildVersion=$buildVersion, bundleName='$bundleName', baseVersion='$baseVersion', bizVersion='$bizVersion', keyType='$keyType')"
    }

    // Orders by the fields equals compares, so it is 0 exactly when equals is true.
    override fun compareTo(other: BundleKey): Int = compareValuesBy(
        this, other, { it.bizVersion }, { it.baseVersion }, { it.bundleName }, { it.commonVersion }, { it.keyType }
    )

    /**
     * Either test suffices, e.g. name "PRELOAD_home" with empty keyType counts as preload.
     */
    fun isPreload() = bundleName.startsWith("PRELOAD_") || keyType == "preload_biz"
    /**
     * Exact, case-sensitive match on one of two key types.
     */
    fun isReusable() = keyType == "reuse" || keyType == "new_router"

}
