/*
 * Retrofit endpoint that GETs a file from a caller-supplied URL with optional extra headers,
 * streaming the body instead of buffering it whole.
 */
package com.didi.drn.download.pkg.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @Streaming
    @GET
    fun downloadFile(
        @Url fileUrl: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

}
