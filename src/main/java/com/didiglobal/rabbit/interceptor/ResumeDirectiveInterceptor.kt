/*
 * Turns the two internal resume headers into a ResumeDirective tag and strips them so they are not
 * sent to the server.
 */
package com.didiglobal.rabbit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ResumeDirectiveInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tempPath = request.header(TEMP_PATH_HEADER)
        val resumeId = request.header(RESUME_ID_HEADER)
        // With neither header set, the request passes through unchanged.
        if (tempPath.isNullOrBlank() && resumeId.isNullOrBlank()) {
            return chain.proceed(request)
        }
        val cleanRequest = request.newBuilder()
            .removeHeader(TEMP_PATH_HEADER)
            .removeHeader(RESUME_ID_HEADER)
            .apply {
                // A resume id without a temp path is only stripped, never tagged.
                if (!tempPath.isNullOrBlank()) {
                    tag(ResumeDirective::class.java, ResumeDirective(tempPath, resumeId))
                }
            }
            .build()
        return chain.proceed(cleanRequest)
    }

    companion object {
        const val TEMP_PATH_HEADER = "X-Rabbit-Resume-Temp-Path"
        const val RESUME_ID_HEADER = "X-Rabbit-Resume-Id"
    }
}
