// Stand-in for the DRN fork's addition to react-android: told the source URL once an extra bundle has been loaded.
package com.facebook.react.runtime

/** Told the source URL once an extra bundle has been loaded into a running React instance. */
fun interface JSBundleLoadCallback {
    fun onComplete(sourceURL: String)
}
