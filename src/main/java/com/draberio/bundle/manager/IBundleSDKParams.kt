package com.draberio.bundle.manager

/**
 * What the host tells the bundle manager about the app and the user.
 */
interface IBundleSDKParams {
    fun getAccessKeyId(): Int
    fun getCityId(): Int
    fun getToken(): String
    fun getUserId(): String?
    fun getAppVersion(): String
    fun getLanguage(): String
    fun getExtraParams(): Map<String, Any>
    fun cleanExtensionsCache(): Boolean
    fun getVersionName(): String
    fun getVersionCode(): String
    fun getSdkVersion(): String
}
