/*
 * Runs the "loadChunk" command: each request fetches a JS sub-package through the bundle manager,
 * loads the file into a bridgeless React context, and settles the caller's promise.
 * LoadChunkSession drives one request, from start (cancel hooks, timeout guard) to
 * attemptLoadChunk, then the fetch callback, then loadBundle. Failures and timeouts go through
 * retryOrFail into LoadChunkRetryState, whose attempt ids make callbacks from superseded attempts
 * be ignored. Its finished flag, shared with the timeout guard, lets at most one of success,
 * failure or page quit run through complete. Companion-level weak maps let a destroyed container
 * or an invalidated context cancel every session tied to it.
 */
package com.didi.drn.subpackage

import android.os.SystemClock
import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.buildResponse
import com.didi.drn.lifecycle.DRNState
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.trace.util.BundlePathNormalizer
import com.didi.drn.util.DRNCountDownTimer
import com.didi.drn.util.Logger
import com.didi.drn.util.TrackDataPoint
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.didichuxing.omega.sdk.Omega
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.facebook.drn.trace.BundleTraceRouteRegistry
import com.facebook.drn.trace.DRNRouteAwareJSBundleLoader
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.runtime.JSBundleLoadCallback
import com.didi.drn.util.loadBundle
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The annotation exposes this class as an ITurboModuleCommand service provider; getMethodName
 * names the command, and loadSubPackage is the entry point per request.
 */
@ServiceProvider(ITurboModuleCommand::class)
class LoadSubPackageCommand : AbsSubPackageCommand() {

    private val tag = "LoadSubPackageCommand"

    companion object {
        /**
         * Guards both registration maps; every read and write of them happens inside
         * synchronized(lock).
         */
        private val lock = Any()
        /**
         * Starts at 1 and each session takes getAndIncrement, so the first session gets id 1; the
         * id is sent as loadId in every marker of that session.
         */
        private val sessionIds = AtomicLong(1)
        /**
         * Keys are held weakly, so a container that is no longer referenced elsewhere loses its
         * entry without an explicit unregister. Each value is an insertion-ordered set of
         * registrations, one per live session started with that container.
         */
        private val pageExitRegistrations = WeakHashMap<DRNContainer, MutableSet<CancelRegistration>>()
        private val moduleInvalidateRegistrations = WeakHashMap<ReactApplicationContext, MutableSet<CancelRegistration>>()

        /**
         * Copies the set under the lock and runs the callbacks outside it, because each unregister
         * removes entries from the live set while the loop runs. The finally unregisters a
         * registration even if its callback throws; a null container does nothing.
         */
        fun cancelByContainer(container: DRNContainer?) {
            if (container == null) return
            val registrations = synchronized(lock) {
                pageExitRegistrations[container]?.toList().orEmpty()
            }
            Logger.log("LoadSubPackageCommand", "LoadSubPackageCommand cancelByContainer")
            registrations.forEach { registration ->
                try {
                    registration.cancel("container page destroy")
                } finally {
                    unregisterPageExitCancel(container, registration)
                }
            }
        }

        /**
         * Same flow as cancelByContainer, keyed by the React context instead of the container, so
         * invalidating the TurboModule ends every session started on that context.
         */
        fun cancelByTurboModuleInvalidate(reactContext: ReactApplicationContext?) {
            if (reactContext == null) return
            val registrations = synchronized(lock) {
                moduleInvalidateRegistrations[reactContext]?.toList().orEmpty()
            }
            Logger.log("LoadSubPackageCommand", "LoadSubPackageCommand cancelByTurboModuleInvalidate")
            registrations.forEach { registration ->
                try {
                    registration.cancel("turbo module invalidate")
                } finally {
                    unregisterModuleInvalidateCancel(reactContext, registration)
                }
            }
        }

        /**
         * Returns a closure that undoes the registration. With a null container nothing is
         * registered and the closure is a no-op, so such a session can only end by success,
         * failure or timeout, or by module invalidation.
         */
        private fun registerPageExitCancel(
            container: DRNContainer?,
            onPageExit: (String) -> Unit
        ): () -> Unit {
            if (container == null) {
                Logger.log("LoadSubPackageCommand", "LoadSubPackageCommand DRNContainer is empty")
                return {}
            }
            val registration = CancelRegistration(onPageExit)
            synchronized(lock) {
                pageExitRegistrations
                    .getOrPut(container) { linkedSetOf() }
                    .add(registration)
            }
            // The closure holds the container weakly so a pending session does not keep a
            // destroyed page alive; if the container is already collected, the weak map has
            // dropped its entry and there is nothing to remove.
            val containerRef = WeakReference(container)
            return {
                val target = containerRef.get()
                if (target != null) {
                    unregisterPageExitCancel(target, registration)
                }
            }
        }

        /**
         * Mirror of registerPageExitCancel for the React context; the context is never null here,
         * so a registration is always added.
         */
        private fun registerModuleInvalidateCancel(
            reactContext: ReactApplicationContext,
            onInvalidate: (String) -> Unit
        ): () -> Unit {
            val registration = CancelRegistration(onInvalidate)
            synchronized(lock) {
                moduleInvalidateRegistrations
                    .getOrPut(reactContext) { linkedSetOf() }
                    .add(registration)
            }
            val contextRef = WeakReference(reactContext)
            return {
                val target = contextRef.get()
                if (target != null) {
                    unregisterModuleInvalidateCancel(target, registration)
                }
            }
        }

        /**
         * Removes one registration and deletes the key once its set is empty, so the map holds no
         * empty sets; a key that is absent returns at once.
         */
        private fun unregisterPageExitCancel(container: DRNContainer?, registration: CancelRegistration) {
            synchronized(lock) {
                val registrations = pageExitRegistrations[container] ?: return
                registrations.remove(registration)
                if (registrations.isEmpty()) {
                    pageExitRegistrations.remove(container)
                }
            }
        }

        private fun unregisterModuleInvalidateCancel(reactContext: ReactApplicationContext, registration: CancelRegistration) {
            synchronized(lock) {
                val registrations = moduleInvalidateRegistrations[reactContext] ?: return
                registrations.remove(registration)
                if (registrations.isEmpty()) {
                    moduleInvalidateRegistrations.remove(reactContext)
                }
            }
        }

        // Only blocks further retries; the running attempt is finished by the caller.
        private fun buildDisableRetryAction(
            controller: LoadChunkRetryState,
            retryDisabled: AtomicBoolean,
            subPackageLogTag: String
        ): (String, SubPackageEvent) -> Unit {
            // The compareAndSet makes the flag flip and the log happen only on the first call;
            // once the session has finished, the flag is left alone.
            return { reason, event ->
                if (!controller.isFinished && retryDisabled.compareAndSet(false, true)) {
                    Logger.log(
                        "LoadSubPackageCommand",
                        "$subPackageLogTag disable retry only, reason=$reason, event=${event.eventName}"
                    )
                }
            }
        }
    }

    /**
     * A plain class, so equality is by identity: two sessions passing equal-looking lambdas still
     * get separate entries in the registration set.
     */
    class CancelRegistration(val callback: (String) -> Unit) {
        fun cancel(reason: String) {
            callback(reason)
        }
    }

    /**
     * One instance per loadSubPackage call; as an inner class it uses the command's tag,
     * fetchSubPackage, resolveContainer and trackSubPackageLoad.
     */
    inner class LoadChunkSession(
        private val reactContext: ReactApplicationContext,
        private val params: DRNSubPackageParam,
        private val subTimeOut: Long,
        private val subRetryCount: Int,
        private val promise: Promise?
    ) {
        /**
         * subRetryCount counts retries, not attempts: with 2, a session makes at most 3 attempts.
         */
        private val retryState = LoadChunkRetryState(subRetryCount)
        /**
         * Set only by the cancel callbacks; once true, willRetry reports false and retryOrFail
         * passes allowRetry=false, so the next failure is final.
         */
        private val retryDisabled = AtomicBoolean(false)
        private val logTag = "[SubPackage][${params.subPackageName}]"
        /**
         * Taken from the top container in start; while it is null or empty, reportEvent sends no
         * markers at all.
         */
        private var traceId: String? = null
        /**
         * Empty until a fetch succeeds; loadBundle, the markers and hasValidPath read it.
         */
        private var subPackagePath: String = ""
        private var loggedMissingTraceId = false
        /**
         * Declared after retryState because it receives retryState's finished flag. Sharing that
         * same AtomicBoolean lets the timer ignore a firing once the session has completed.
         * handleTimeout is passed as a bound reference to this session.
         */
        private val timeoutGuard = LoadChunkTimeoutGuard(
            subTimeOut,
            retryState.getFinished(),
            ::handleTimeout
        )
        private val telemetry = LoadChunkTelemetry(
            bundleName = params.bundleName,
            bundleVersion = params.bundleVersion,
            subPackageName = params.subPackageName,
            timeoutMs = subTimeOut,
            retryCountTotal = subRetryCount
        )
        /**
         * Taken once at construction, so all markers from one session share the same loadId across
         * retries.
         */
        private val sessionId = sessionIds.getAndIncrement()
        private var cancelPageExit: (() -> Unit)? = null
        private var cancelModuleInvalidate: (() -> Unit)? = null

        /**
         * Order matters: traceId must be set before the first reportEvent, or the START marker is
         * dropped. The cancel hooks are registered before the timer and the first attempt, so a
         * page exit during loading is caught.
         */
        fun start() {
            telemetry.startTime = System.currentTimeMillis()
            telemetry.startedInBackground = timeoutGuard.isPaused
            telemetry.stage = "begin"
            val container = resolveContainer(reactContext)
            traceId = container?.getDRNTraceId()
            reportEvent("DRN_CHUNK_LOAD", "START")
            val disableRetryAction = buildDisableRetryAction(retryState, retryDisabled, logTag)
            // Both cancel paths first block retries and then finish the session as a page quit;
            // complete's once-only rule makes a second cancel a no-op.
            cancelPageExit = registerPageExitCancel(container) { reason ->
                disableRetryAction(reason, SubPackageEvent.Page_Exit)
                completeAsPageQuit(reason)
            }
            cancelModuleInvalidate = registerModuleInvalidateCancel(reactContext) { reason ->
                disableRetryAction(reason, SubPackageEvent.Module_Invalidate)
                completeAsPageQuit(reason)
            }
            // The timer covers the whole first attempt; retryOrFail starts it again for each
            // retry.
            timeoutGuard.start()
            attemptLoadChunk()
        }

        /**
         * Each call raises the attempt id, which turns callbacks still pending from earlier
         * attempts into stale ones that are ignored below.
         */
        private fun attemptLoadChunk() {
            if (retryState.isFinished) {
                Logger.log(tag, "$logTag startLoadChunk() but already finished, ignore")
                return
            }
            val currentAttemptId = retryState.nextAttempt()
            Logger.log(
                tag,
                "$logTag loadChunk start attempt=$currentAttemptId, remainingTimeoutRetries=${retryState.getRetriesLeft()}"
            )
            telemetry.downloadStartTime = System.currentTimeMillis()
            telemetry.downloadStartedInBackground = timeoutGuard.isPaused
            telemetry.stage = "download"
            reportEvent("DRN_CHUNK_FETCH", "START", attemptId = currentAttemptId)
            // A fresh load id from DRNOfflineBundleProcessor is taken per attempt, while traceId
            // stays the same for the whole session.
            fetchSubPackage(params, traceId, DRNOfflineBundleProcessor.nextLoadId()) { subPackageCallback ->
                if (retryState.isFinished) {
                    Logger.log(
                        tag,
                        "$logTag getSubPackage callback after finished, ignore. attempt=$currentAttemptId"
                    )
                    return@fetchSubPackage
                }
                if (!retryState.isCurrentAttempt(currentAttemptId)) {
                    Logger.log(
                        tag,
                        "$logTag getSubPackage callback ignored, stale attempt=$currentAttemptId, currentAttemptId=${retryState.getCurrentAttemptId()}"
                    )
                    return@fetchSubPackage
                }
                // A code of 0 is success; any other code goes to handleDownloadFail with the
                // bundle manager's message.
                if (subPackageCallback.code != 0) {
                    handleDownloadFail(currentAttemptId, subPackageCallback.code, subPackageCallback.message, params)
                } else {
                    telemetry.downloadEndTime = System.currentTimeMillis()
                    telemetry.downloadEndedInBackground = timeoutGuard.isPaused
                    val meta = subPackageCallback.data
                    // The flags stay -1 until a fetch succeeds, then become 1 or 0; markers and
                    // telemetry report -1 as not known.
                    telemetry.localFlag = if (meta?.isLocal == true) 1 else 0
                    telemetry.hashFlag = if (meta?.packageHash.isNullOrEmpty()) 0 else 1
                    // A null meta or path yields the string "null" here, which hasValidPath treats
                    // as no path.
                    subPackagePath = meta?.absolutePath.toString()
                    reportEvent("DRN_CHUNK_FETCH", "END", attemptId = currentAttemptId)
                    Logger.log(
                        tag,
                        "getSubPackage suc, $subPackagePath, attempt=$currentAttemptId"
                    )
                    // A bundle is loaded only on a bridgeless context with a usable path;
                    // otherwise the attempt is counted as failed and may retry.
                    if (reactContext.isBridgeless && hasValidPath()) {
                        loadBundle(currentAttemptId)
                    } else {
                        handleInvalidState(currentAttemptId)
                    }
                }
            }
        }

        /**
         * Maps the bundle manager's status to a short fail reason; any code other than the two
         * known statuses becomes unknown_fail. willRetry is read before retryOrFail consumes a
         * retry, so the payload predicts whether another attempt follows.
         */
        private fun handleDownloadFail(attemptId: Int, code: Int, message: String, params: DRNSubPackageParam) {
            Logger.log(tag, "getSubPackage failed, $code ,message=$message")
            val detailMessage = message + " :params: " + params
            telemetry.error = detailMessage
            telemetry.downloadEndTime = System.currentTimeMillis()
            telemetry.downloadEndedInBackground = timeoutGuard.isPaused
            val failReason = when (code) {
                GetBundleStatus.SubPackageApiFailed.code -> "request_fail"
                GetBundleStatus.SubPackageDownloadFailed.code -> "download_fail"
                else -> "unknown_fail"
            }
            reportEvent(
                "DRN_CHUNK_FETCH",
                "FAIL",
                diagnosticCode = code.toString(),
                attemptId = attemptId,
                extraPayload = mapOf(
                    "errorCode" to code,
                    "errorMessage" to detailMessage,
                    "failReason" to failReason,
                    "willRetry" to willRetry(),
                    "isFinalAttempt" to !willRetry()
                )
            )
            // On the last attempt the promise is rejected with the bundle manager's numeric code
            // as a string.
            retryOrFail(
                reason = failReason,
                attemptId = attemptId,
                onRetry = ::attemptLoadChunk,
                onFinalFail = {
                    completeFail(code = code.toString(), message = message)
                }
            )
        }

        /**
         * Treated like a failed attempt: it may retry, and on final failure it rejects with -10003
         * and the recorded error text.
         */
        private fun handleInvalidState(attemptId: Int) {
            val invalidReason = invalidReason()
            telemetry.error = "invalid_state:$invalidReason, isBridgeless=${reactContext.isBridgeless}, subPackagePath=$subPackagePath"
            reportEvent(
                "DRN_CHUNK_BUNDLE_INVALID",
                "SKIP",
                attemptId = attemptId,
                extraPayload = mapOf(
                    "invalidReason" to invalidReason,
                    "isBridgeless" to reactContext.isBridgeless,
                    "subPackagePathEmpty" to !hasValidPath(),
                    "willRetry" to willRetry(),
                    "isFinalAttempt" to !willRetry()
                )
            )
            retryOrFail(
                reason = "invalid_state",
                attemptId = attemptId,
                onRetry = ::attemptLoadChunk,
                onFinalFail = { completeFail(code = "-10003", message = telemetry.error) }
            )
        }

        /**
         * Called by the timer when the countdown for the current attempt ends. The attempt that
         * was running is treated as failed, so its late callback becomes stale once a retry
         * starts.
         */
        private fun handleTimeout() {
            val currentAttemptId = retryState.getCurrentAttemptId()
            if (retryState.isFinished) {
                Logger.log(tag, "$logTag timeout but already finished, ignore")
                return
            }
            telemetry.error = "loadChunk timeout after ${subTimeOut}ms, retryCount=$subRetryCount"
            // The stage decides which marker is sent; for "begin" or "end" no stage marker is
            // sent, but the retry or failure below still runs.
            when (telemetry.stage) {
                "download" -> reportEvent(
                    "DRN_CHUNK_FETCH",
                    "TIMEOUT",
                    diagnosticCode = "download",
                    attemptId = currentAttemptId,
                    extraPayload = mapOf(
                        "timeoutMs" to subTimeOut,
                        "timeoutStage" to "download",
                        "willRetry" to willRetry(),
                        "isFinalAttempt" to !willRetry()
                    )
                )

                "load" -> reportEvent(
                    "DRN_CHUNK_BUNDLE_LOAD",
                    "TIMEOUT",
                    diagnosticCode = "load",
                    attemptId = currentAttemptId,
                    extraPayload = mapOf(
                        "timeoutMs" to subTimeOut,
                        "timeoutStage" to "load",
                        "willRetry" to willRetry(),
                        "isFinalAttempt" to !willRetry()
                    )
                )
            }

            // A final timeout rejects with -10004, which completeFail reports as TIMEOUT rather
            // than FAIL.
            retryOrFail(
                reason = SubPackageEvent.Timeout_Fail.eventName,
                attemptId = currentAttemptId,
                onRetry = ::attemptLoadChunk,
                onFinalFail = {
                    completeFail(
                        code = "-10004",
                        message = "loadChunk timeout after ${subTimeOut}ms, retryCount=$subRetryCount"
                    )
                }
            )
        }

        /**
         * Checks in the same order as the condition in attemptLoadChunk, so a non-bridgeless
         * context is reported first even when the path is also empty.
         */
        private fun invalidReason(): String {
            return when {
                !reactContext.isBridgeless -> "not_bridgeless"
                !hasValidPath() -> "empty_path"
                else -> "unknown_invalid_state"
            }
        }

        /**
         * Rejects blank paths and the literal "null" that toString produces for a missing path.
         */
        private fun hasValidPath(): Boolean {
            return subPackagePath.isNotBlank() && subPackagePath != "null"
        }

        /**
         * Read-only forecast: it checks the counter without consuming a retry, so it can be called
         * several times while building one payload.
         */
        private fun willRetry(): Boolean {
            return !retryDisabled.get() && retryState.getRetriesLeft() > 0
        }

        /**
         * Sets stage to "load" first, so a timeout from here on is reported against the load
         * rather than the download.
         */
        private fun loadBundle(attemptId: Int) {
            telemetry.jsLoadStartTime = System.currentTimeMillis()
            telemetry.jsLoadStartedInBackground = timeoutGuard.isPaused
            telemetry.stage = "load"
            reportEvent("DRN_CHUNK_BUNDLE_LOAD", "START", attemptId = attemptId)
            // Uptime is monotonic, so the cost sent to trackSubPackageLoad is not affected by
            // wall-clock changes, unlike the telemetry timestamps.
            val start = SystemClock.uptimeMillis()
            // A trace route is registered for this path, with the raw and normalized forms, and
            // the file loader is wrapped with its id; the catch below removes the route if the
            // load call throws.
            val routeId = BundleTraceRouteRegistry.startPageRoute(
                traceId,
                "biz",
                subPackagePath,
                BundlePathNormalizer.normalizeSafely(subPackagePath)
            )
            val bundleLoader = DRNRouteAwareJSBundleLoader.wrap(
                JSBundleLoader.createFileLoader(subPackagePath),
                routeId
            )
            try {
                // Only exceptions thrown while starting the load reach the catch; onComplete is
                // the only callback overridden here, so a load that never completes ends through
                // the timeout.
                reactContext.loadBundle(bundleLoader, object : JSBundleLoadCallback {
                    override fun onComplete(sourceURL: String) {
                        // Same stale and finished guards as the fetch callback, because a timeout
                        // may already have started a newer attempt or failed the session.
                        if (retryState.isFinished) {
                            Logger.log(
                                tag,
                                "$logTag loadBundle callback after finished, ignore. attempt=$attemptId"
                            )
                            return
                        }
                        if (!retryState.isCurrentAttempt(attemptId)) {
                            Logger.log(
                                tag,
                                "$logTag loadBundle callback ignored, stale attempt=$attemptId, currentAttemptId=${retryState.getCurrentAttemptId()}"
                            )
                            return
                        }
                        telemetry.jsLoadEndTime = System.currentTimeMillis()
                        telemetry.jsLoadEndedInBackground = timeoutGuard.isPaused
                        telemetry.stage = "end"
                        reportEvent(
                            "DRN_CHUNK_BUNDLE_LOAD",
                            "END",
                            attemptId = attemptId,
                            extraPayload = mapOf("sourceURL" to sourceURL)
                        )
                        val cost = SystemClock.uptimeMillis() - start
                        // Page URL of the first container of the host, turned into a source value
                        // for the performance event.
                        val drnFrom = resolvePageUrl(reactContext)
                        trackSubPackageLoad(
                            cost,
                            params.bundleName,
                            params.bundleVersion,
                            params.buildVersion,
                            "",
                            params.subPackageName,
                            drnFrom = drnFrom
                        )
                        // Success runs through complete like every other ending, so a success
                        // racing a timeout or cancel settles the promise at most once. The log
                        // after it runs even when complete does nothing.
                        complete {
                            telemetry.result = "success"
                            telemetry.endTime = System.currentTimeMillis()
                            telemetry.endedInBackground = timeoutGuard.isPaused
                            telemetry.backgroundOnFinish = timeoutGuard.backgrounded.get()
                            reportEvent("DRN_CHUNK_LOAD", "END", attemptId = attemptId)
                            reportTelemetry()
                            promise?.resolve(
                                buildResponse {
                                    setCode(DebugPanelStatus.SUCCESS.code)
                                    setMessage("分包加载成功")
                                }
                            )
                        }
                        Logger.log(
                            tag,
                            "loadTrunk suc, $sourceURL, attempt=$attemptId"
                        )
                    }
                })
            } catch (throwable: Throwable) {
                // The route is removed here because no load will use it. The exception then counts
                // as a failed attempt, with -10006 as the final code.
                BundleTraceRouteRegistry.removeRoute(routeId)
                telemetry.jsLoadEndTime = System.currentTimeMillis()
                telemetry.jsLoadEndedInBackground = timeoutGuard.isPaused
                telemetry.error = "${throwable.javaClass.simpleName}:${throwable.message.orEmpty()}"
                reportEvent(
                    "DRN_CHUNK_BUNDLE_LOAD",
                    "FAIL",
                    diagnosticCode = throwable.javaClass.simpleName,
                    attemptId = attemptId,
                    extraPayload = mapOf(
                        "errorClass" to throwable.javaClass.simpleName,
                        "errorMessage" to throwable.message.orEmpty(),
                        "willRetry" to willRetry(),
                        "isFinalAttempt" to !willRetry()
                    )
                )
                retryOrFail(
                    reason = "load_bundle_exception",
                    attemptId = attemptId,
                    onRetry = ::attemptLoadChunk,
                    onFinalFail = { completeFail(code = "-10006", message = telemetry.error) }
                )
            }
        }

        /**
         * Checks the same finished and stale conditions that handleAttemptFailure repeats, so the
         * case is logged with its reason. Example with subRetryCount=1: attempt 1 fails and
         * retriesLeft goes from 1 to 0, so attempt 2 starts; when attempt 2 fails the counter is 0
         * and the session fails.
         */
        private fun retryOrFail(
            reason: String,
            attemptId: Int,
            onRetry: () -> Unit,
            onFinalFail: () -> Unit
        ) {
            if (retryState.isFinished) {
                Logger.log(
                    tag,
                    "$logTag $reason but already finished, ignore. attempt=$attemptId"
                )
                return
            }
            if (!retryState.isCurrentAttempt(attemptId)) {
                Logger.log(
                    tag,
                    "$logTag $reason ignored, " +
                        " attempt=$attemptId, currentAttemptId=${retryState.getCurrentAttemptId()}"
                )
                return
            }
            retryState.handleAttemptFailure(
                attemptId = attemptId,
                allowRetry = !retryDisabled.get(),
                onRetry = {
                    Logger.log(
                        tag,
                        "$logTag retry scheduled, reason=$reason, attempt=$attemptId, nextRemaining=${retryState.getRetriesLeft()}"
                    )
                    reportRetry(reason, attemptId, true)
                    timeoutGuard.restartTimerForRetry()
                    onRetry()
                },
                onFinalFail = {
                    Logger.log(
                        tag,
                        "$logTag final fail, no retry left or retry disabled, reason=$reason, attempt=$attemptId, retryDisabled=${retryDisabled.get()}"
                    )
                    reportRetry(reason, attemptId, false)
                    onFinalFail()
                }
            )
        }

        /**
         * Ends the session as failed: the final marker is TIMEOUT for -10004 and FAIL for any
         * other code, then telemetry is sent and the promise is rejected.
         */
        private fun completeFail(code: String, message: String) {
            complete {
                telemetry.result = "fail"
                telemetry.endTime = System.currentTimeMillis()
                telemetry.endedInBackground = timeoutGuard.isPaused
                telemetry.backgroundOnFinish = timeoutGuard.backgrounded.get()
                val event = if (code == "-10004") "TIMEOUT" else "FAIL"
                reportEvent(
                    "DRN_CHUNK_LOAD",
                    event,
                    diagnosticCode = code,
                    attemptId = retryState.getCurrentAttemptId(),
                    extraPayload = mapOf(
                        "finalErrorCode" to code,
                        "finalErrorMessage" to message
                    )
                )
                reportTelemetry()
                rejectPromise(promise, code, message)
            }
        }

        /**
         * The time is read before complete, so completeTime and endTime are equal. Only telemetry
         * and a CANCEL marker are produced; the promise is not touched on this path.
         */
        private fun completeAsPageQuit(cancelReason: String) {
            val now = System.currentTimeMillis()
            complete {
                telemetry.cancelledFlag = true
                telemetry.completeTime = now
                telemetry.result = "page_quit"
                telemetry.endTime = now
                telemetry.endedInBackground = timeoutGuard.isPaused
                telemetry.backgroundOnFinish = timeoutGuard.backgrounded.get()
                reportEvent(
                    "DRN_CHUNK_LOAD",
                    "CANCEL",
                    diagnosticCode = "page quit",
                    attemptId = retryState.getCurrentAttemptId(),
                    extraPayload = mapOf("cancelReason" to cancelReason)
                )
                reportTelemetry()
            }
        }

        // Runs at most once per session, then drops the cancel registrations.
        private fun complete(action: () -> Unit) {
            // runOnce disposes the timeout guard after the action, even if the action throws.
            retryState.runOnce(timeoutGuard) {
                try {
                    action()
                } finally {
                    // Unregistering here covers every ending; when the ending came from
                    // cancelByContainer, its own unregister afterwards finds nothing to remove.
                    cancelPageExit?.invoke()
                    cancelPageExit = null
                    cancelModuleInvalidate?.invoke()
                    cancelModuleInvalidate = null
                }
            }
        }

        /**
         * Sent with an empty action; nextAttemptId is null when no retry follows.
         */
        private fun reportRetry(reason: String, attemptId: Int, willRetry: Boolean) {
            reportEvent(
                "DRN_CHUNK_RETRY",
                "",
                attemptId = attemptId,
                extraPayload = mapOf(
                    "retryReason" to reason,
                    "willRetry" to willRetry,
                    "nextAttemptId" to if (willRetry) attemptId + 1 else null,
                    "retryDisabled" to retryDisabled.get(),
                    "isFinalAttempt" to !willRetry
                )
            )
        }

        /**
         * Without a trace id the markers cannot be linked to a trace, so they are dropped and a
         * single CHUNK_TRACE_ID_MISSING diagnostic is sent per session.
         */
        private fun reportEvent(
            baseName: String,
            action: String,
            diagnosticCode: String? = null,
            attemptId: Int? = null,
            extraPayload: Map<String, Any?> = emptyMap()
        ) {
            val currentTraceId = traceId
            if (currentTraceId.isNullOrEmpty()) {
                if (!loggedMissingTraceId) {
                    loggedMissingTraceId = true
                    DRNBusinessMarker.reportDiagnostic(
                        null,
                        "CHUNK_TRACE_ID_MISSING"
                    )
                }
                return
            }
            // retryCountNow is the attempt id minus one, floored at 0: attempt 3 reports 2 retries
            // used, and before any attempt it reports 0.
            val debugInfo = mutableMapOf<String, Any?>(
                "loadId" to sessionId,
                "subPackageName" to params.subPackageName,
                "bundleName" to params.bundleName,
                "isLocal" to telemetry.localFlag,
                "isHash" to telemetry.hashFlag,
                "attemptId" to attemptId,
                "currentAttemptId" to retryState.getCurrentAttemptId(),
                "retryCountTotal" to subRetryCount,
                "retryCountNow" to (retryState.getCurrentAttemptId() - 1).coerceAtLeast(0),
                "remainingRetries" to retryState.getRetriesLeft(),
                "currentStage" to telemetry.stage
            )
            // Keys in extraPayload replace base keys of the same name, because putAll runs after
            // the base map is built.
            debugInfo.putAll(extraPayload)
            DRNBusinessMarker.logMarker(
                currentTraceId,
                baseName,
                action,
                diagnosticCode,
                sessionId,
                subPackagePath.takeIf { it.isNotEmpty() },
                debugInfo
            )
        }

        /**
         * A zero timestamp means the step was never reached and becomes "{}". Otherwise the result
         * is a small JSON string; for example ts=5000 in the foreground gives
         * {"timestamp":5000,"is_background":0}.
         */
        private fun formatTelemetryTimestamp(ts: Long, isBackground: Boolean): String {
            if (ts == 0L) {
                return "{}"
            }
            val jubackground = if (isBackground) 1 else 0
            return "{\"timestamp\":$ts,\"is_background\":$jubackground}"
        }

        /**
         * Wrapped in runCatching so a reporting error is logged and cannot stop complete from
         * unregistering the cancel hooks.
         */
        private fun reportTelemetry() {
            runCatching {
                val data = linkedMapOf<String, Any?>()
                data["drn_bundle_name"] = telemetry.bundleName
                data["drn_bundle_version"] = telemetry.bundleVersion
                data["drn_subpackage_name"] = telemetry.subPackageName
                data["drn_start"] = formatTelemetryTimestamp(
                    telemetry.startTime,
                    telemetry.startedInBackground
                )
                data["drn_end"] = formatTelemetryTimestamp(
                    telemetry.endTime,
                    telemetry.endedInBackground
                )
                // Each duration is 0 unless both of its ends were recorded; for example a session
                // that fails in download has no JS load times and reports a JS load duration of 0.
                data["drn_duration"] = if (telemetry.endTime > 0 && telemetry.startTime > 0) {
                    telemetry.endTime - telemetry.startTime
                } else 0L
                data["drn_download_start"] = formatTelemetryTimestamp(
                    telemetry.downloadStartTime,
                    telemetry.downloadStartedInBackground
                )
                data["drn_download_end"] = formatTelemetryTimestamp(
                    telemetry.downloadEndTime,
                    telemetry.downloadEndedInBackground
                )
                data["drn_download_duration"] = if (
                    telemetry.downloadEndTime > 0 && telemetry.downloadStartTime > 0
                ) {
                    telemetry.downloadEndTime - telemetry.downloadStartTime
                } else 0L
                data["drn_js_load_start"] = formatTelemetryTimestamp(
                    telemetry.jsLoadStartTime,
                    telemetry.jsLoadStartedInBackground
                )
                data["drn_js_load_end"] = formatTelemetryTimestamp(
                    telemetry.jsLoadEndTime,
                    telemetry.jsLoadEndedInBackground
                )
                data["drn_js_load_duration"] = if (
                    telemetry.jsLoadEndTime > 0 && telemetry.jsLoadStartTime > 0
                ) {
                    telemetry.jsLoadEndTime - telemetry.jsLoadStartTime
                } else 0L
                data["drn_is_background"] = if (telemetry.backgroundOnFinish) 1 else 0
                data["drn_stage"] = telemetry.stage
                data["drn_result"] = telemetry.result
                data["drn_error"] = telemetry.error
                data["drn_is_local"] = telemetry.localFlag
                data["drn_is_hash"] = telemetry.hashFlag
                data["drn_timeout"] = telemetry.timeoutMs
                data["drn_retry_count_total"] = telemetry.retryCountTotal
                // Same derivation as retryCountNow in reportEvent, so the final event and the
                // markers agree.
                data["drn_retry_count_now"] = (retryState.getCurrentAttemptId() - 1).coerceAtLeast(0)
                Omega.trackEvent("tech_drn_subpackage_trace_load_chunk", data)
            }.onFailure { throwable ->
                Logger.log(tag, "$logTag reportTelemetry failed: ${throwable.message}")
            }
        }
    }

    /**
     * Mutable record of one session, written as the stages advance and read by reportEvent and
     * reportTelemetry. A zero timestamp means not reached, and -1 in the flags means not known.
     */
    class LoadChunkTelemetry(
        val bundleName: String,
        val bundleVersion: String,
        val subPackageName: String,
        val timeoutMs: Long,
        val retryCountTotal: Int
    ) {
        var startTime: Long = 0L
        var endTime: Long = 0L
        var downloadStartTime: Long = 0L
        var downloadEndTime: Long = 0L
        var jsLoadStartTime: Long = 0L
        var jsLoadEndTime: Long = 0L
        var startedInBackground: Boolean = false
        var endedInBackground: Boolean = false
        var downloadStartedInBackground: Boolean = false
        var downloadEndedInBackground: Boolean = false
        var jsLoadStartedInBackground: Boolean = false
        var jsLoadEndedInBackground: Boolean = false
        var backgroundOnFinish: Boolean = false
        /**
         * Moves through "begin", "download", "load" and "end"; handleTimeout uses it to choose its
         * marker, and a failure leaves it at the stage where the session stopped.
         */
        var stage: String = "begin"
        var cancelledFlag: Boolean = false
        var completeTime: Long = 0L
        var error: String = ""
        var result: String = ""
        var localFlag: Int = -1
        var hashFlag: Int = -1
    }

    // Pauses the timeout countdown while the app is in the background.
    inner class LoadChunkTimeoutGuard(
        private val timeoutMs: Long,
        private val finished: AtomicBoolean,
        private val onTimeout: () -> Unit
    ) : DRNState.DRNAppStateListener {
        /**
         * Volatile so that state changes from the app-state listener are seen by the session's
         * reads on other threads.
         */
        @Volatile
        var isPaused: Boolean = false
            private set
        /**
         * Set on the first move to the background and never cleared; it becomes backgroundOnFinish
         * in the telemetry.
         */
        val backgrounded = AtomicBoolean(false)

        /**
         * One timer per session; onFinish checks the shared finished flag, so a firing that races
         * a completion does nothing.
         */
        private val timeoutTimer = object : DRNCountDownTimer(timeoutMs) {
            override fun onFinish() {
                if (finished.get()) {
                    Logger.log(tag, "[SubPackage] timeout onFinish() but already finished, ignore")
                    return
                }
                Logger.log(tag, "[SubPackage] loadChunk timeout reached, delegate to onTimeout")
                onTimeout()
            }
        }

        /**
         * Resumes the countdown from where onAppBackground paused it, so time spent in the
         * background is not counted.
         */
        override fun onAppForeground() {
            isPaused = false
            Logger.log(tag, "[SubPackage] onActive() called timer resume()")
            timeoutTimer.resume()
        }

        /**
         * The session records that it was backgrounded and stops the countdown until
         * onAppForeground resumes it.
         */
        override fun onAppBackground() {
            isPaused = true
            backgrounded.set(true)
            Logger.log(tag, "[SubPackage] onBackground() called timer pause()")
            timeoutTimer.pause()
        }

        /**
         * The listener is added before the timer starts, so a background change right after start
         * still pauses the countdown.
         */
        fun start() {
            DRNState.addAppStateListener(this)
            timeoutTimer.start()
        }

        /**
         * Calls start on the same timer for the next attempt unless the session has already
         * finished.
         */
        fun restartTimerForRetry() {
            if (finished.get()) {
                Logger.log(tag, "[SubPackage] restartTimerForRetry() but already finished, ignore")
                return
            }
            timeoutTimer.start()
        }

        /**
         * Called once, from runOnce, so the timer stops and the listener is removed however the
         * session ends.
         */
        fun dispose() {
            timeoutTimer.cancel()
            DRNState.removeAppStateListener(this)
        }
    }

    /**
     * Attempt and retry bookkeeping shared by one session's callbacks; its atomics let the timer,
     * fetch and load callbacks read and update it on any thread.
     */
    class LoadChunkRetryState(
        retryCount: Int
    ) {
        /**
         * Counts retries still allowed, not attempts; tryConsumeRetry never lets it go below zero.
         */
        private val retriesLeft = AtomicInteger(retryCount)
        /**
         * 0 before the first attempt; nextAttempt makes the first attempt 1.
         */
        private val currentAttemptId = AtomicInteger(0)

        // Last attempt whose failure was already handled, so each attempt fails only once.
        private val handledAttemptId = AtomicInteger(0)
        private val finished = AtomicBoolean(false)

        fun getRetriesLeft(): Int {
            return retriesLeft.get()
        }

        fun getCurrentAttemptId(): Int {
            return currentAttemptId.get()
        }

        /**
         * Returns the same AtomicBoolean instance, which the timeout guard reads to skip work
         * after completion.
         */
        fun getFinished(): AtomicBoolean {
            return finished
        }

        val isFinished: Boolean
            get() = finished.get()

        fun nextAttempt(): Int {
            return currentAttemptId.incrementAndGet()
        }

        fun isCurrentAttempt(attemptId: Int): Boolean {
            return attemptId == currentAttemptId.get()
        }

        /**
         * compareAndSet lets only the first caller run its action; later success, failure or
         * cancel calls return without doing anything.
         */
        fun runOnce(guard: LoadChunkTimeoutGuard, action: () -> Unit) {
            if (!finished.compareAndSet(false, true)) {
                return
            }
            try {
                action()
            } finally {
                guard.dispose()
            }
        }

        /**
         * Compare-and-set loop: it takes one retry only when the count is above zero, so two
         * failures arriving together cannot drive it negative.
         */
        fun tryConsumeRetry(): Boolean {
            while (true) {
                val current = retriesLeft.get()
                if (current <= 0) {
                    return false
                }
                if (retriesLeft.compareAndSet(current, current - 1)) {
                    return true
                }
            }
        }

        /**
         * Drops failures of a finished session or of a superseded attempt. The handledAttemptId
         * swap then lets only one failure per attempt through: if a timeout and a download error
         * both report attempt 2, the second returns here. A retry is taken only when allowed and
         * one is left; otherwise the failure is final.
         */
        fun handleAttemptFailure(
            attemptId: Int,
            allowRetry: Boolean,
            onRetry: () -> Unit,
            onFinalFail: () -> Unit
        ) {
            if (isFinished || !isCurrentAttempt(attemptId)) {
                return
            }
            if (handledAttemptId.getAndSet(attemptId) == attemptId) {
                return
            }
            if (allowRetry && tryConsumeRetry()) {
                onRetry()
            } else {
                onFinalFail()
            }
        }
    }

    /**
     * The command name this class answers to; loadSubPackage runs when that command is called.
     */
    override fun getMethodName(): String {
        return "loadChunk"
    }


    /**
     * Starts a new session per call and returns at once; the outcome reaches JavaScript only
     * through the promise.
     */
    public override fun loadSubPackage(
        reactContext: ReactApplicationContext,
        params: DRNSubPackageParam,
        subTimeOut: Long,
        subRetryCount: Int,
        promise: Promise?
    ) {
        LoadChunkSession(
            reactContext = reactContext,
            params = params,
            subTimeOut = subTimeOut,
            subRetryCount = subRetryCount,
            promise = promise
        ).start()
    }

    /**
     * A null traceId is passed on as an empty string; the result is delivered through the
     * callback.
     */
    fun fetchSubPackage(
        params: DRNSubPackageParam,
        traceId: String?,
        loadId: Long = 0L,
        callback: (DRNBundleResult<DRNSubPackageMeta>) -> Unit
    ) {
        DRNBundleManager.getSubPackage(params, callback, traceId.orEmpty(), loadId)
    }

    /**
     * Reads the url from the page info of the host's first container; when any link is missing,
     * resolveDrnFrom gets an empty string.
     */
    private fun resolvePageUrl(reactContext: ReactApplicationContext): String? {
        val engine = DRNEngine.getReactHostManager()
        var pageUrl = engine.findHostDelegate(reactContext)?.getContainers()?.firstOrNull()
            ?.acquirePageInfo()
            ?.optString("url")
        return TrackDataPoint.resolveDrnFrom(pageUrl ?: "")
    }

    /**
     * Returns null when no host delegate is found for the context, which leaves the session
     * without page-exit cancelling or a trace id.
     */
    private fun resolveContainer(reactContext: ReactApplicationContext): DRNContainer? {
        return DRNEngine.getReactHostManager().findHostDelegate(reactContext)?.getTopContainer()
    }

    /**
     * Logs the arguments and forwards them to trackEnginePerformance under the engine_bundle_load
     * event; bundleType defaults to 2 and the session passes an empty moduleName.
     */
    fun trackSubPackageLoad(
        duration: Long,
        bundleName: String,
        bundleVersion: String,
        buildVersion: Long,
        moduleName: String,
        subPackageName: String,
        bundleType: Int = 2,
        drnFrom: String?
    ) {
        Logger.log(
            tag,
            "trackSubPackageLoad() called with: duration = $duration, bundleName = $bundleName, bundleVersion = $bundleVersion, buildVersion = $buildVersion, moduleName = $moduleName, subPackageName = $subPackageName, bundleType = $bundleType"
        )
        TrackDataPoint.trackEnginePerformance(
            "engine_bundle_load",
            true,
            duration,
            bundleName,
            drnFrom,
            bundleVersion,
            buildVersion,
            moduleName,
            -1,
            bundleType,
            subPackageName,
            null
        )
    }
}
