/*
 * Builds each request as a GET on the configured server url plus the endpoint path, adding the
 * endpoint's query first and then the environment and host parameters. It runs the request on the
 * IO dispatcher with one shared client and parses the body with Gson into the type token each
 * public method passes. Every failure (no server url, a non-2xx status, a thrown error) ends as
 * null, so callers can't tell these cases apart.
 */
package com.draberio.bundle.manager.repo

import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.download.DownloadSource
import com.draberio.bundle.manager.model.BundleResponse
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.draberio.bundle.manager.model.LockBundleRequest
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.model.SubPackageList
import com.draberio.bundle.manager.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The bundle server's API: which version of a bundle to use (query, or pin one with lock) and the
 * sub-packages of a build. Each request carries the app's and the user's parameters and the
 * selected environment. Null when the server cannot be reached or answers nonsense.
 */
class BundleRepo {

    /**
     * An empty bundleVersion is still sent, as an empty parameter; source goes in as its value.
     */
    suspend fun queryBundle(bundleName: String, bundleVersion: String, source: DownloadSource): BundleResponse<SingleBundle>? =
        get("bundle/query", mapOf("bundleName" to bundleName, "bundleVersion" to bundleVersion, "source" to source.value),
            object : TypeToken<BundleResponse<SingleBundle>>() {}.type)

    suspend fun lockBundle(request: LockBundleRequest): BundleResponse<SingleBundle>? =
        get("bundle/lock", mapOf("bundleName" to request.bundleName, "bundleVersion" to request.bundleVersion),
            object : TypeToken<BundleResponse<SingleBundle>>() {}.type)

    suspend fun fetchSubPackages(param: DRNSubPackageParam): BundleResponse<SubPackageList>? =
        get(
            "bundle/subpackages",
            mapOf(
                "bundleName" to param.bundleName, "bundleVersion" to param.bundleVersion,
                "buildVersion" to param.buildVersion.toString(), "subPackageName" to param.subPackageName,
            ),
            object : TypeToken<BundleResponse<SubPackageList>>() {}.type
        )

    private suspend fun <T> get(path: String, query: Map<String, String>, type: Type): T? = withContext(Dispatchers.IO) {
        // An empty or unparsable server url is logged and gives null before any request is made.
        val base = DRNBundleManager.config.serverUrl.toHttpUrlOrNull() ?: run {
            LogUtils.error("BundleRepo", "no bundle server configured for $path")
            return@withContext null
        }
        val url = base.newBuilder().addPathSegments(path).apply {
            query.forEach { (k, v) -> addQueryParameter(k, v) }
            commonParams(this)
        }.build()
        runCatching {
            // use closes the response on every path; a body Gson cannot parse throws, and
            // runCatching turns that into a logged null.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) null else Gson().fromJson<T>(response.body?.string(), type)
            }
        }.onFailure { LogUtils.error("BundleRepo", "$path failed: ${it.message}") }.getOrNull()
    }

    private fun commonParams(url: HttpUrl.Builder) {
        val params = DRNBundleManager.params
        url.addQueryParameter("platform", "android")
        // env is always sent, as 0 until an environment is switched; the host's parameters are
        // added only when init got params.
        url.addQueryParameter("env", DRNBundleManager.getManager().currentEnv().toString())
        if (params != null) {
            url.addQueryParameter("accessKeyId", params.getAccessKeyId().toString())
            url.addQueryParameter("cityId", params.getCityId().toString())
            url.addQueryParameter("token", params.getToken())
            url.addQueryParameter("uid", params.getUserId().orEmpty())
            url.addQueryParameter("appVersion", params.getAppVersion())
            url.addQueryParameter("lang", params.getLanguage())
            url.addQueryParameter("sdkVersion", params.getSdkVersion())
            url.addQueryParameter("engineVersion", params.getVersionName())
            // Extra params come last and are turned into strings with toString; a key that is
            // already present is sent twice, not replaced.
            params.getExtraParams().forEach { (k, v) -> url.addQueryParameter(k, v.toString()) }
        }
    }

    private companion object {
        /**
         * One client, with 15-second connect and read timeouts, serves every BundleRepo.
         */
        val client: OkHttpClient = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }
}
