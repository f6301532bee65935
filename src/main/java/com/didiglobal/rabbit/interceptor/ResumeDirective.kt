/*
 * Temp-file path and optional resume id that mark a request for download resume.
 */
package com.didiglobal.rabbit.interceptor

data class ResumeDirective(
    val tempPath: String,
    val resumeId: String? = null
)
