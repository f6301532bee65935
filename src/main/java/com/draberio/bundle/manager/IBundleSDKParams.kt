package com.draberio.bundle.manager

/**
 * What the host tells the bundle manager about the app and the user. The host implements the
 * short names: j = user id, a = app version, d = language, b = extra request parameters.
 */
interface IBundleSDKParams {
    fun getAccessKeyId(): Int
    fun getCityId(): Int
    fun getToken(): String
    fun j(): String?
    fun a(): String
    fun d(): String
    fun b(): Map<String, Any>
    fun cleanExtensionsCache(): Boolean
    fun getVersionName(): String
    fun getVersionCode(): String
    fun getSdkVersion(): String
}
