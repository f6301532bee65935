/*
 * Wraps each OkHttp call in a retry loop driven by a per-URL policy snapshot. intercept first
 * checks whether retrying applies: the policy must enable it, no outer retry context may opt out,
 * a time budget must exist and the request must be replayable. Only then does retryLoop run
 * attempts built by a shared RetrySession, until a response is accepted or prepareForRetry
 * refuses. Failures become RetryFailureSignal values (engine, Cronet code or error class code),
 * which matchesRetryPolicy checks against the inner retry lists. When resume is eligible, the
 * accepted body is wrapped so that a mid-body IOException re-enters handleBodyFailure, which
 * retries through a rebuilt downstream chain on the same session and budget.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.InnerRetryPolicy
import com.didiglobal.rabbit.cronet.CronetNetworkError
import com.didiglobal.rabbit.cronet.hook.CronetAttemptFailureReason
import com.didiglobal.rabbit.cronet.hook.CronetAttemptIOException
import com.didiglobal.rabbit.stat.RequestContext
import com.didiglobal.rabbit.util.Logger
import com.didiglobal.rabbit.util.OkHttpUtil

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException

import kotlin.random.Random

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Orchestrates transport-attempt retries.
 */
class AttemptPolicyInterceptor(
        private val retryOnConnectionFailureEnabled: Boolean = false
) : Interceptor {
    /**
     * Tag for logger calls made inside this class. It shadows the top-level logTag, which the
     * top-level logging helpers use instead.
     */
    private val logTag = "AttemptPolicyInterceptor"

    /**
     * Each early exit proceeds with the untouched request exactly once. Only when every gate
     * passes does control move to retryLoop. The policy is recorded in the RequestContext before
     * any gate, so the stats hold the snapshot even for calls that skip retry.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Taken once here and stored in the session, so every attempt and body retry of this call
        // reads the same snapshot.
        val policySnapshot = Rabbit.config().retryPolicyManager().snapshotFor(originalRequest.url)
        val requestContext = RequestContext.contextOrNew(chain)
        logDebug(
                originalRequest,
                "snapshot policyEnabled=${policySnapshot.policyEnabled()} ruleMatched=${policySnapshot.ruleMatched()} " +
                        "retryEnabled=${policySnapshot.retryEnabled()} allowResume=${policySnapshot.allowResume()} ruleIndex=${policySnapshot.ruleIndex()} " +
                        "version=${policySnapshot.version()} hostBackupSwitch=${policySnapshot.hostBackupPolicy()?.hostBackupSwitch() ?: 0} " +
                        "okHttpRetryOnConnectionFailure=$retryOnConnectionFailureEnabled"
        )
        requestContext.recordRetryPolicy(
                policySnapshot.policyEnabled(),
                policySnapshot.ruleMatched(),
                policySnapshot.retryEnabled(),
                policySnapshot.allowResume(),
                policySnapshot.ruleIndex(),
                policySnapshot.version(),
                policySnapshot.hostBackupPolicy()?.hostBackupSwitch() ?: 0,
                retryOnConnectionFailureEnabled
        )
        // With retry off, the request goes through once, with no budget, no session and no body
        // wrapping.
        if (!policySnapshot.retryEnabled()) {
            sendDebugMessage(originalRequest, "skip retry orchestration because retryEnabled=false")
            return chain.proceed(originalRequest)
        }
        // An outer retry layer may attach this tag to turn the inner loop off. A missing tag, or a
        // false flag, lets inner retry go ahead.
        val outerRetryContext = originalRequest.tag(OuterRetryExecutionContext::class.java)
        if (outerRetryContext?.isDisableRabbitInnerRetry() == true) {
            logDebug(
                    originalRequest,
                    "skip retry orchestration because outer retry disabled inner retry outerRound=${outerRetryContext.getOuterRoundNumber()}/${outerRetryContext.getMaxRounds()}"
            )
            return chain.proceed(originalRequest)
        }

        // Null when there is neither a call deadline or timeout nor a positive inner budget from
        // the outer context, or when reading them throws. The log message names only the
        // call-timeout case.
        val retryBudget = createRetryBudget(chain, outerRetryContext)
        if (retryBudget == null) {
            logDebug(originalRequest, "skip retry orchestration because callTimeout is not configured")
            return chain.proceed(originalRequest)
        }

        // Every attempt resends a request derived from originalRequest, so only requests that
        // RetryInterceptorSupport reports as replayable enter the loop.
        if (!RetryInterceptorSupport.isReplayable(originalRequest)) {
            Logger.e(logTag, "skip attempt policy orchestration for non-replayable request: ${originalRequest.url}")
            sendDebugMessage(
                    originalRequest,
                    "skip retry orchestration because request is not replayable"
            )
            return chain.proceed(originalRequest)
        }

        val initialResumeDirective = originalRequest.tag(ResumeDirective::class.java)
        val retrySession = RetrySession(
                originalRequest = originalRequest,
                snapshot = policySnapshot,
                resumeDirective = initialResumeDirective,
                retryBudget = retryBudget
        )
        // Body-level retry is enabled only when the request carries a ResumeDirective tag and the
        // policy allows resume. Otherwise the response body is returned unwrapped.
        val resumeEligible = retrySession.resumeDirective != null && policySnapshot.allowResume()
        return retryLoop(chain, retrySession, resumeEligible, requestContext)
    }

    /**
     * Retry for transport-level failures and retryable HTTP responses (408/429/5xx).
     */
    private fun retryLoop(
            chain: Interceptor.Chain,
            retrySession: RetrySession,
            bodyRetryEnabled: Boolean,
            requestContext: RequestContext
    ): Response {
        // Both are set together after a thrown failure and tested together at the top of the loop.
        // The response branch clears them after preparing its own retry, so the top check only
        // handles failures recorded by the catch block.
        var lastFailureSignal: RetryFailureSignal? = null
        var lastError: IOException? = null
        while (true) {
            // For a thrown IOException, the retry decision (including the delay sleep) happens
            // here, at the start of the next pass. If the retry is refused, the original exception
            // is rethrown unchanged.
            if (lastFailureSignal != null && lastError != null) {
                if (!prepareForRetry(lastFailureSignal, retrySession, chain.call().isCanceled())) {
                    throw lastError
                }
            }
            // nextAttempt advances the session's attempt counter. The built request must carry a
            // RetryExecutionContext tag, and requireNotNull fails at once if it does not.
            val requestWithContext = retrySession.buildAttemptRequest(retrySession.nextAttempt())
            val retryExecutionContext = requireNotNull(
                    requestWithContext.tag(RetryExecutionContext::class.java)
            )
            logDebug(
                    requestWithContext,
                    "attempt #${retryExecutionContext.readAttemptIndex()} host=${retryExecutionContext.readCurrentHost()} " +
                            "hostAttemptIndex=${retryExecutionContext.readHostAttemptIndex()} usingBackupHost=${retryExecutionContext.readUsingBackupHost()} " +
                            "resumeEligible=${retryExecutionContext.readResumeEligible()} attemptBudgetMs=${retryExecutionContext.readAttemptBudgetMs()} " +
                            "resumeOffset=${retrySession.tempFileLength()} remainingBudgetMs=${retrySession.remainingBudget()}"
            )
            requestContext.recordAttempt(retryExecutionContext.readAttemptIndex(), retryExecutionContext.readUsingBackupHost())
            try {
                val response = chain.proceed(requestWithContext)
                // Non-null only for 408, 429 or 5xx. Any other status, including other 4xx codes,
                // goes on to resume validation and is accepted.
                val responseFailureSignal = buildResponseSignal(response)
                if (responseFailureSignal != null) {
                    logDebug(
                            requestWithContext,
                            "attempt #${retryExecutionContext.readAttemptIndex()} got retryable response code=${response.code}"
                    )
                    // The discarded response is closed before retrying so its body resources are
                    // released.
                    response.closeQuietly()
                    lastFailureSignal = responseFailureSignal
                    // A synthetic exception that serves as the stop error. The catch block below
                    // recognises it by identity and passes it straight on.
                    lastError = IOException("retry for http ${response.code}")
                    val callCanceled = chain.call().isCanceled()
                    if (!prepareForRetry(lastFailureSignal, retrySession, callCanceled)) {
                        logDebug(
                                requestWithContext,
                                "stop retry after response code=${response.code} because prepareForRetry=false"
                        )
                        throw lastError
                    }
                    // Retry already prepared; the next attempt starts without another check.
                    lastFailureSignal = null
                    lastError = null
                    continue
                }
                // Throws IOException when a Range request is answered with anything but 206. That
                // exception falls into the catch below and is classified like any other transport
                // failure, so it can itself be retried.
                validateResumeResponse(response)
                logDebug(
                        requestWithContext,
                        "attempt #${retryExecutionContext.readAttemptIndex()} response accepted code=${response.code}"
                )
                return if (bodyRetryEnabled && response.body != null) {
                    wrapResponseBodyForRetry(response, chain, retrySession, requestContext)
                } else {
                    response
                }
            } catch (io: IOException) {
                // The stop error raised by the response branch above goes straight to the caller.
                if (io === lastError) {
                    throw io
                }
                lastError = io

                // responseStarted is false because this attempt produced no response. A null
                // result (a protocol error or a cancellation message) means the error is never
                // retried.
                val failureSignal = buildFailureSignal(io, false)

                // Non-retryable errors are rethrown immediately, without consulting the policy or
                // the budget.
                if (failureSignal == null) {
                    sendDebugMessage(
                            requestWithContext,
                            "attempt #${retryExecutionContext.readAttemptIndex()} failed with non-retryable ${io.javaClass.simpleName}: ${io.message}"
                    )
                    throw io
                }

                // Stored alongside lastError so that the next pass runs prepareForRetry before it
                // builds another attempt.
                lastFailureSignal = failureSignal
                logDebug(
                        requestWithContext,
                        "attempt #${retryExecutionContext.readAttemptIndex()} failed with retryable signal=${failureSignal} error=${io.javaClass.simpleName}: ${io.message}"
                )
            }
        }
    }

    /**
     * Resolves a Cronet internal code in priority order: first the CronetNetworkError mapping,
     * then the message text (only for started responses flagged as Cronet), then the CALL_TIMEOUT
     * failure reason. Any non-null code, or a CronetAttemptIOException, selects engine CRONET, and
     * the error class code is always computed as well. Example: a CronetAttemptIOException with
     * reason CALL_TIMEOUT and no mapped or message code yields cronetInternalCode -7, engine
     * CRONET and errorClassCode 6.
     */
    private fun buildFailureSignal(
            error: IOException,
            responseStarted: Boolean,
            preferredEngine: TransportEngine? = null
    ): RetryFailureSignal? {
        if (error is ProtocolException) {
            return null
        }
        if (isCanceledError(error)) {
            return null
        }

        var cronetInternalCode = CronetNetworkError.mapErrorCode(error)
        val cronetMessageInternalCode = if (cronetInternalCode == null &&
                preferredEngine == TransportEngine.CRONET &&
                responseStarted
        ) {
            mapErrorMessageCode(error)
        } else {
            null
        }
        // Consulted only when both earlier sources gave nothing, so a mapped or message code
        // always takes precedence.
        val cronetFailureReasonInternalCode = if (cronetInternalCode == null && cronetMessageInternalCode == null) {
            cronetReasonCode(error)
        } else {
            null
        }
        if (cronetInternalCode == null) {
            cronetInternalCode = cronetMessageInternalCode
        }
        if (cronetInternalCode == null) {
            cronetInternalCode = cronetFailureReasonInternalCode
        }
        val engine = when {
            cronetInternalCode != null -> TransportEngine.CRONET
            error is CronetAttemptIOException -> TransportEngine.CRONET
            else -> TransportEngine.OKHTTP
        }
        val errorClassCode = errorCategory(error)
        return RetryFailureSignal(
                engine = engine,
                cronetInternalCode = cronetInternalCode,
                errorClassCode = errorClassCode,
                responseStarted = responseStarted
        )
    }

    /**
     * Only 408, 429 and 5xx produce a signal, always with responseStarted true. The class code
     * goes into cronetInternalCode for responses flagged by RequestContextHints and into
     * errorClassCode otherwise, so matchesRetryPolicy checks it against underErrs or okhttpErrs
     * respectively. Example: a 503 on an unflagged response gives engine OKHTTP with
     * errorClassCode 10.
     */
    private fun buildResponseSignal(response: Response): RetryFailureSignal? {
        val errorClassCode = when (response.code) {
            /**
             * HTTP 408 REQUEST TIMEOUT
             */
            408 -> 8
            /**
             * HTTP 429 TOO MANY REQUESTS
             */
            429 -> 9
            /**
             * HTTP 5XX
             */
            in 500..599 -> 10
            else -> return null
        }
        /**
         * Cronet引擎支持检查
         */
        val engine = if (RequestContextHints.isRequestContextFlagged(response)) {
            TransportEngine.CRONET
        } else {
            TransportEngine.OKHTTP
        }
        return RetryFailureSignal(
                engine = engine,
                cronetInternalCode = if (engine == TransportEngine.CRONET) errorClassCode else null,
                errorClassCode = if (engine != TransportEngine.CRONET) errorClassCode else null,
                responseStarted = true
        )
    }

    /**
     * A cancellation is recognised only by the message equalling "canceled", ignoring case. A null
     * message counts as not canceled.
     */
    private fun isCanceledError(error: IOException): Boolean {
        val message = error.message ?: return false
        return message.equals("Canceled", ignoreCase = true) ||
                message.equals("canceled", ignoreCase = true)
    }

    /**
     * Only the CALL_TIMEOUT reason produces a code. Every other reason, and every non-Cronet
     * error, returns null.
     */
    private fun cronetReasonCode(error: IOException): Int? {
        if (error !is CronetAttemptIOException) {
            return null
        }
        return when (error.failureReason) {
            CronetAttemptFailureReason.CALL_TIMEOUT -> -7
            else -> null
        }
    }

    /**
     * Checks policy and remaining budget before another attempt, sleeping the configured delay.
     */
    private fun prepareForRetry(
            signal: RetryFailureSignal,
            session: RetrySession,
            callCanceled: Boolean
    ): Boolean {
        // A canceled call is refused before any policy or budget check, so no sleep happens.
        if (callCanceled) {
            logRetryMessage(session.originalRequest, "prepareForRetry=false because callCanceled signal=$signal", session)
            return false
        }
        if (!matchesRetryPolicy(signal, session.snapshot.innerRetry())) {
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry=false because signal not matched signal=$signal",
                    session
            )
            return false
        }
        // The budget is checked both before and after the delay, because the sleep itself uses up
        // budget, and each retry must leave at least 3000 ms. Example: with 8000 ms left and a
        // 3000 ms delay, about 5000 ms remain after sleeping, so the retry goes ahead. With 4000
        // ms left and a 2000 ms delay, about 2000 ms remain, so it is refused after the sleep.
        val remainingBudgetMs = session.remainingBudget()
        if (remainingBudgetMs <= 0L) {
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry=false because remainingBudgetMs=$remainingBudgetMs signal=$signal",
                    session
            )
            return false
        }
        if (remainingBudgetMs < 3000L) {
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry=false because remainingBudgetMs=$remainingBudgetMs < minAttemptBudgetMs=3000 signal=$signal",
                    session
            )
            return false
        }
        val delayMs = computeDelayMs(session.snapshot.innerRetry())
        if (delayMs > 0L) {
            // A delay that would consume the whole remaining budget ends retrying without
            // sleeping.
            if (remainingBudgetMs <= delayMs) {
                logRetryMessage(
                        session.originalRequest,
                        "prepareForRetry=false because remainingBudgetMs=$remainingBudgetMs <= delayMs=$delayMs signal=$signal",
                        session
                )
                return false
            }
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry sleep delayMs=$delayMs remainingBudgetMs=$remainingBudgetMs signal=$signal",
                    session
            )
            try {
                Thread.sleep(delayMs)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that sleep cleared, so callers can still observe it,
                // and then gives up retrying.
                Thread.currentThread().interrupt()
                logRetryMessage(session.originalRequest, "prepareForRetry interrupted during sleep", session)
                return false
            }
        }
        val remainingAfterSleep = session.remainingBudget()
        if (remainingAfterSleep <= 0L) {
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry=false because budget exhausted after sleep",
                    session
            )
            return false
        }
        if (remainingAfterSleep < 3000L) {
            logRetryMessage(
                    session.originalRequest,
                    "prepareForRetry=false because remainingBudgetMs=$remainingAfterSleep < minAttemptBudgetMs=3000 after sleep signal=$signal",
                    session
            )
            return false
        }
        return true
    }

    /**
     * 如果下载过程中断，重构后继续下载
     */
    private fun proceedWithDownstream(chain: Interceptor.Chain, request: Request): Response {
        // Builds a fresh chain from the interceptors after this one and proceeds the new request
        // through it. If that list is null or empty, or createChain throws, it falls back to the
        // original chain's proceed.
        val downstream = RetryInterceptorSupport.getRemainingInterceptors(chain)
        if (downstream.isNullOrEmpty()) {
            sendDebugMessage(
                    request,
                    "body retry fallback to original chain because downstreamInterceptors unavailable"
            )
            return chain.proceed(request)
        }
        val downstreamClient = RetryInterceptorSupport.resolveClient(chain)
        val downstreamChain = try {
            OkHttpUtil.createChain(chain.call(), downstream, request, downstreamClient)
        } catch (throwable: Throwable) {
            sendDebugMessage(
                    request,
                    "body retry fallback because createChain failed: ${throwable.javaClass.simpleName}: ${throwable.message}"
            )
            null
        }
        if (downstreamChain == null) {
            return chain.proceed(request)
        }
        sendDebugMessage(
                request,
                "body retry rebuild downstream chain interceptors=${downstream.size}"
        )
        return downstreamChain.proceed(request)
    }

    /**
     * The delay is delaySeconds plus a uniform whole-second jitter from 0 to jitterSeconds
     * inclusive. Both values are clamped at zero and converted to milliseconds. Example: delay 1
     * and jitter 2 give 1000, 2000 or 3000 ms. Without an inner policy there is no delay.
     */
    private fun computeDelayMs(innerRetry: InnerRetryPolicy?): Long {
        if (innerRetry == null) {
            return 0L
        }
        val baseDelay = innerRetry.delaySeconds().coerceAtLeast(0) * 1000L
        val additionalBound = innerRetry.jitterSeconds().coerceAtLeast(0)
        val additionalDelay = if (additionalBound <= 0) {
            0L
        } else {
            Random.nextLong(additionalBound + 1L) * 1000L
        }
        return baseDelay + additionalDelay
    }

    /**
     * Returns false when there is no policy or the policy is disabled. A Cronet signal that has a
     * code is judged only against underErrs, and -352 is refused unless the response had started.
     * Any other signal, including a Cronet one without a code, is judged by its error class code
     * against okhttpErrs, and it is refused if it has no class code.
     */
    private fun matchesRetryPolicy(signal: RetryFailureSignal, innerRetry: InnerRetryPolicy?): Boolean {
        if (innerRetry == null || !innerRetry.enabled()) {
            return false
        }
        val cronetInternalCode = signal.readCronetInternalCode()
        if (signal.readEngine() == TransportEngine.CRONET && cronetInternalCode != null) {
            if (cronetInternalCode == -352 && !signal.readResponseStarted()) {
                return false
            }
            return matchesCode(
                    code = cronetInternalCode,
                    candidates = innerRetry.underErrs(),
                    mode = innerRetry.underErrsMode()
            )
        }
        val errorClassCode = signal.readErrorClassCode()
        if (errorClassCode != null) {
            return matchesCode(
                    code = errorClassCode,
                    candidates = innerRetry.okhttpErrs(),
                    mode = innerRetry.okhttpErrsMode()
            )
        }
        return false
    }

    /**
     * Mode 0 treats candidates as an allow list and mode 1 as a deny list. Any other mode matches
     * nothing. Example: code 10 with candidates [10] matches in mode 0 and fails in mode 1, while
     * an empty list in mode 1 matches every code.
     */
    private fun matchesCode(code: Int, candidates: List<Int>, mode: Int): Boolean {
        return when (mode) {
            0 -> candidates.contains(code)
            1 -> !candidates.contains(code)
            else -> false
        }
    }

    /**
     * Joins the error message and a non-empty cause message with " | ", then matches substrings
     * ignoring case; the first matching branch wins. The timeout check applies only to
     * InterruptedIOException. Example: message "x" with cause "Connection reset" becomes "x |
     * Connection reset" and maps to -101.
     */
    private fun mapErrorMessageCode(error: IOException): Int? {
        val messageBuilder = StringBuilder()
        messageBuilder.append(error.message.orEmpty())
        val cause = error.cause
        if (cause != null) {
            val suffix = cause.message.orEmpty()
            if (suffix.isNotEmpty()) {
                if (messageBuilder.isNotEmpty()) {
                    messageBuilder.append(" | ")
                }
                messageBuilder.append(suffix)
            }
        }
        val message = messageBuilder.toString()
        return when {
            error is InterruptedIOException &&
                    (message.contains("timeout", ignoreCase = true) ||
                            cause?.message.orEmpty().contains("timeout", ignoreCase = true)) -> -7
            message.contains("ERR_CONNECTION_ABORTED", ignoreCase = true) ||
                    message.contains("Software caused connection abort", ignoreCase = true) ||
                    message.contains("I/O error during system call, Software caused connection abort", ignoreCase = true) -> -103
            message.contains("ERR_CONNECTION_RESET", ignoreCase = true) ||
                    message.contains("Connection reset", ignoreCase = true) -> -101
            message.contains("ERR_NETWORK_CHANGED", ignoreCase = true) -> -21
            else -> null
        }
    }

    /**
     * Maps an exception to the class code compared against okhttpErrs. Branch order matters:
     * SocketTimeoutException is an InterruptedIOException, so it must come before that case to get
     * 4. For other InterruptedIOExceptions, a message containing timeout gives 6 and anything else
     * gives 4. Cronet wrapper errors with reasons such as PROCEED_ERROR recurse into an
     * IOException cause, and fall back to 11 otherwise.
     */
    private fun errorCategory(error: IOException): Int = when (error) {
        is CronetAttemptIOException -> {
            when (error.failureReason) {
                CronetAttemptFailureReason.CALL_TIMEOUT,
                CronetAttemptFailureReason.INTERRUPTED -> 6
                CronetAttemptFailureReason.EMPTY_RESPONSE,
                CronetAttemptFailureReason.INVALID_RESPONSE,
                CronetAttemptFailureReason.CRONET_EXCEPTION,
                CronetAttemptFailureReason.CREATE_CHAIN_ERROR,
                CronetAttemptFailureReason.PROCEED_ERROR -> (error.cause as? IOException)?.let(::errorCategory) ?: 11
                CronetAttemptFailureReason.CANCELED -> 11
            }
        }
        is UnknownHostException -> 1
        is SSLException -> 7
        is SocketTimeoutException -> 4
        is InterruptedIOException -> {
            if ((error.message ?: "").contains("timeout", ignoreCase = true)) {
                6
            } else {
                4
            }
        }
        is ConnectException, is NoRouteToHostException, is SocketException -> 2
        else -> 11
    }

    /**
     * Replaces the body with a RetryingResponseBody that keeps the original content type and
     * length. Its callback passes the current response and the read error to handleBodyFailure,
     * which returns either a replacement response or null.
     */
    private fun wrapResponseBodyForRetry(
            response: Response,
            chain: Interceptor.Chain,
            retrySession: RetrySession,
            requestContext: RequestContext
    ): Response {
        val body = response.body ?: return response
        return response.newBuilder()
                .body(
                        RetryingResponseBody(
                                response,
                                body.contentType(),
                                body.contentLength()
                        ) { currentResponse, error ->
                            handleBodyFailure(chain, retrySession, currentResponse, error, requestContext)
                        }
                )
                .build()
    }

    /**
     * Before any bytes have been saved, the body retry is allowed without checking the policy
     * here; prepareForRetry still checks the policy afterwards. Once bytes exist, resume state is
     * also required.
     */
    private fun canRetryBody(retrySession: RetrySession, failureSignal: RetryFailureSignal): Boolean {
        if (retrySession.tempFileLength() <= 0L) {
            return true
        }
        if (!retrySession.hasResumeState()) {
            Logger.e(logTag, "skip body retry because resume validator missing")
            return false
        }
        return matchesRetryPolicy(failureSignal, retrySession.snapshot.innerRetry())
    }

    private fun handleBodyFailure(
            chain: Interceptor.Chain,
            retrySession: RetrySession,
            failedResponse: Response,
            failure: IOException,
            requestContext: RequestContext
    ): Response? {
        // A flagged failed response lets buildFailureSignal also try mapping the message text to a
        // Cronet code.
        val preferredEngine = if (RequestContextHints.isRequestContextFlagged(failedResponse)) {
            TransportEngine.CRONET
        } else {
            null
        }
        // A null signal (a protocol error or a cancellation message) gives up body recovery at
        // once.
        var failureSignal = buildFailureSignal(failure, true, preferredEngine) ?: return null
        logDebug(
                failedResponse.request,
                "body failure detected signal=$failureSignal error=${failure.javaClass.simpleName}: ${failure.message} " +
                        "resumeOffset=${retrySession.tempFileLength()} hasValidator=${retrySession.hasResumeState()}"
        )
        // Each pass prepares a retry and builds the next attempt from the shared session, so
        // attempt numbers continue from the main loop, then proceeds downstream. A retryable
        // status loops with its signal, an accepted response is returned, and a retryable
        // exception loops with the new signal.
        while (canRetryBody(retrySession, failureSignal)) {
            if (!prepareForRetry(failureSignal, retrySession, chain.call().isCanceled())) {
                logDebug(
                        failedResponse.request,
                        "stop body retry because prepareForRetry=false signal=$failureSignal remainingBudgetMs=${retrySession.remainingBudget()}"
                )
                return null
            }
            requestContext.recordBodyRetry()
            val requestWithContext = retrySession.buildAttemptRequest(retrySession.nextAttempt())
            val retryExecutionContext = requireNotNull(
                    requestWithContext.tag(RetryExecutionContext::class.java)
            )
            logDebug(
                    requestWithContext,
                    "body retry -> attempt #${retryExecutionContext.readAttemptIndex()} host=${retryExecutionContext.readCurrentHost()} " +
                            "resumeEligible=${retryExecutionContext.readResumeEligible()} attemptBudgetMs=${retryExecutionContext.readAttemptBudgetMs()} " +
                            "resumeOffset=${retrySession.tempFileLength()} remainingBudgetMs=${retrySession.remainingBudget()}"
            )
            requestContext.recordAttempt(retryExecutionContext.readAttemptIndex(), retryExecutionContext.readUsingBackupHost())
            try {
                // The failed response is closed before the new attempt is made.
                failedResponse.closeQuietly()
                val downstreamResponse = proceedWithDownstream(chain, requestWithContext)
                val responseSignal = buildResponseSignal(downstreamResponse)
                if (responseSignal != null) {
                    logDebug(
                            requestWithContext,
                            "body retry attempt #${retryExecutionContext.readAttemptIndex()} got retryable response code=${downstreamResponse.code}"
                    )
                    downstreamResponse.closeQuietly()
                    failureSignal = responseSignal
                    continue
                }
                validateResumeResponse(downstreamResponse)
                logDebug(
                        requestWithContext,
                        "body retry attempt #${retryExecutionContext.readAttemptIndex()} recovered with code=${downstreamResponse.code}"
                )
                return downstreamResponse
            } catch (body: IOException) {
                // responseStarted stays true here, since the body had already started before the
                // first failure.
                val nextSignal = buildFailureSignal(body, true, preferredEngine)
                if (nextSignal == null) {
                    sendDebugMessage(
                            requestWithContext,
                            "body retry attempt #${retryExecutionContext.readAttemptIndex()} failed with non-retryable ${body.javaClass.simpleName}: ${body.message}"
                    )
                    return null
                }
                failureSignal = nextSignal
                logDebug(
                        requestWithContext,
                        "body retry attempt #${retryExecutionContext.readAttemptIndex()} failed again signal=$failureSignal error=${body.javaClass.simpleName}: ${body.message}"
                )
            }
        }
        // Reached when canRetryBody refuses. Null is handed back to the RetryingResponseBody
        // callback.
        logDebug(
                failedResponse.request,
                "stop body retry because canRetryDownloadBody=false signal=$failureSignal resumeOffset=${retrySession.tempFileLength()} " +
                        "hasValidator=${retrySession.hasResumeState()}"
        )
        return null
    }

    /**
     * Builds the call's time budget: an absolute deadline when one is set, otherwise now plus the
     * call timeout. A positive inner budget from the outer context starts now and is combined with
     * the base through MinOf, or is used alone when there is no base. Any exception makes the
     * result null. Example: a 30 s call timeout and an inner budget of 10000 ms give MinOf of
     * both.
     */
    private fun createRetryBudget(
            chain: Interceptor.Chain,
            outerContext: OuterRetryExecutionContext?
    ): RetryBudget? {
        return runCatching {
            val timeout = chain.call().timeout()
            val baseBudget = when {
                timeout.hasDeadline() -> RetryBudget.WithDeadline(timeout.deadlineNanoTime())
                timeout.timeoutNanos() > 0L -> RetryBudget.WithStartAndDuration(System.nanoTime(), timeout.timeoutNanos())
                else -> null
            }
            // takeIf drops zero or negative inner budgets, which leaves just the base budget.
            val innerBudgetMs = outerContext?.getInnerBudgetMs()?.takeIf { it > 0L } ?: return@runCatching baseBudget
            val innerBudget = RetryBudget.WithStartAndDuration(System.nanoTime(), TimeUnit.MILLISECONDS.toNanos(innerBudgetMs))
            when (baseBudget) {
                null -> innerBudget
                else -> RetryBudget.MinOf(baseBudget, innerBudget)
            }
        }.getOrNull()
    }

    /**
     * Only requests with a Range header are checked. 206 passes, and any other code closes the
     * response and throws, so that response is never returned to the caller.
     */
    private fun validateResumeResponse(response: Response) {
        val rangeHeader = response.request.header("Range") ?: return
        if (response.code == 206) {
            return
        }
        logDebug(
                response.request,
                "resume validation failed because code=${response.code} for range request=$rangeHeader"
        )
        response.closeQuietly()
        throw IOException("Invalid resumable response code=${response.code} for range request=$rangeHeader")
    }

}

/**
 * Tag used by the top-level logging helpers; the class uses its own private tag instead.
 */
const val logTag = "RetryPolicy"
const val defaultTimeoutMs = 3_000L

/**
 * Messages reach a sink only when the request carries a RetryPolicyDebugSink tag; otherwise they
 * are dropped.
 */
fun sendDebugMessage(request: Request, message: String) {
    request.tag(RetryPolicyDebugSink::class.java)?.log(message)
}

/**
 * Always writes to the logger, prefixing the message with the session id (or no-session), method,
 * host and path. The session defaults to the request's RetrySession tag. Reading encodedPath is
 * guarded, so a failure there leaves the path empty.
 */
fun logRetryMessage(
    request: Request,
    message: String,
    session: RetrySession? = request.tag(RetrySession::class.java),
) {
    sendDebugMessage(request, message)
    val sessionId = session?.logId ?: "no-session"
    val path = runCatching { request.url.encodedPath }.getOrDefault("")
    Logger.e(
        logTag,
        "sid=$sessionId method=${request.method} host=${request.url.host} path=$path $message"
    )
}

/**
 * Same as logRetryMessage with the session taken from the request tag, so it logs through the same
 * Logger.e call.
 */
fun logDebug(request: Request, message: String) = logRetryMessage(request, message)
