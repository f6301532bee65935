/*
 * Adds HTTP range headers to retry attempts of resumable downloads and records resume validators
 * from each response. It acts only when the request carries a ResumeDirective plus the
 * RetrySession and RetryExecutionContext tags. State from one attempt's response is stored on the
 * shared session and used by later attempts.
 */
package com.didiglobal.rabbit.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ResumeHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val directive = request.tag(ResumeDirective::class.java)
        val session = request.tag(RetrySession::class.java)
        val execution = request.tag(RetryExecutionContext::class.java)
        val nextRequest = if (directive == null || session == null || execution == null) {
            request
        } else {
            applyResumeHeaders(request, session, execution)
        }
        val response = chain.proceed(nextRequest)
        // State is recorded even when the execution tag is absent, since only the directive and
        // session are needed to learn validators.
        if (directive != null && session != null) {
            updateResumeState(session, response)
        }
        return response
    }

    private fun applyResumeHeaders(
        request: Request,
        session: RetrySession,
        execution: RetryExecutionContext
    ): Request {
        if (!execution.readResumeEligible()) {
            logRetryMessage(request, "resume headers skipped for attempt #${execution.readAttemptIndex()} because resumeEligible=false")
            return request
        }
        val offset = session.tempFileLength()
        // Resuming needs bytes already written and a validator from an earlier response; otherwise
        // the full request is resent.
        if (offset <= 0L || !session.hasResumeState()) {
            logRetryMessage(request,
                "resume headers skipped for attempt #${execution.readAttemptIndex()} " +
                    "offset=$offset hasValidator=${session.hasResumeState()}"
            )
            return request
        }

        // ETag is preferred over Last-Modified as the If-Range validator; for example, 1024 bytes
        // on disk gives Range bytes=1024-.
        val validator = session.resumeState.eTag ?: session.resumeState.lastModified ?: return request
        logRetryMessage(request,
            "resume headers applied for attempt #${execution.readAttemptIndex()} " +
                "range=bytes=$offset- ifRange=$validator"
        )
        return request.newBuilder()
            .header("Range", "bytes=$offset-")
            .header("If-Range", validator)
            .build()
    }

    private fun updateResumeState(session: RetrySession, response: Response) {
        val requestHost = response.request.url.host
        session.recordResumeHost(requestHost)
        // Blank validator headers leave earlier values in place instead of clearing them.
        response.header("ETag")
            .takeUnless(String?::isNullOrBlank)
            ?.let { session.resumeState.eTag = it }
        response.header("Last-Modified")
            .takeUnless(String?::isNullOrBlank)
            ?.let { session.resumeState.lastModified = it }

        val acceptRanges = response.header("Accept-Ranges")
        // A Content-Range header, a 206 status or Accept-Ranges: bytes each mark the server as
        // range-capable; the flag is overwritten on every response.
        val supportsResume = response.header("Content-Range") != null ||
            response.code == 206 ||
            acceptRanges.equals("bytes", ignoreCase = true)
        session.resumeState.acceptRanges = supportsResume
        logRetryMessage(response.request,
            "resume state updated code=${response.code} " +
                "etag=${session.resumeState.eTag} " +
                "lastModified=${session.resumeState.lastModified} " +
                "acceptRanges=${session.resumeState.acceptRanges} " +
                "acceptRangesHeader=$acceptRanges " +
                "contentRange=${response.header("Content-Range")}"
        )
    }
}
