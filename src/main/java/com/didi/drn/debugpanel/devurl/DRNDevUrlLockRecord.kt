/*
 * Holds one bundle name with the dev server URL locked to it.
 */
package com.didi.drn.debugpanel.devurl

data class DRNDevUrlLockRecord(
    val name: String = "",
    val devServerUrl: String = ""
)
