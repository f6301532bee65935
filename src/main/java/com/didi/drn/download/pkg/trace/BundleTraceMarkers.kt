/*
 * Fixed marker names for each stage of obtaining a bundle, usable as
 * BundleTraceEvent.markerBaseName.
 */
package com.didi.drn.download.pkg.trace

object BundleTraceMarkers {
    const val GET_MARKER = "DRN_BUNDLE_GET"
    const val CACHE_HIT_MARKER = "DRN_BUNDLE_CACHE_HIT"
    /**
     * The cache hit and cache miss markers are separate, so the outcome of a cache lookup shows in
     * the marker name itself.
     */
    const val CACHE_MISS_MARKER = "DRN_BUNDLE_CACHE_MISS"
    const val QUERY_MARKER = "DRN_BUNDLE_QUERY"
    const val DOWNLOAD_PLAN_MARKER = "DRN_BUNDLE_DOWNLOAD_PLAN"
    const val DOWNLOAD_MARKER = "DRN_BUNDLE_DOWNLOAD"
    const val VERIFY_MARKER = "DRN_BUNDLE_VERIFY"
    const val MODULE_VERIFY_MARKER = "DRN_BUNDLE_MODULE_VERIFY"
    const val DECRYPT_MARKER = "DRN_BUNDLE_DECRYPT"
    const val UNZIP_MARKER = "DRN_BUNDLE_UNZIP"
    const val PERSIST_MARKER = "DRN_BUNDLE_PERSIST"
}
