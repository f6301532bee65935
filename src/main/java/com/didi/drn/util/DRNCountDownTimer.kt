package com.didi.drn.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** A countdown on the main thread that can be paused and resumed; [onFinish] runs when it runs out. */
abstract class DRNCountDownTimer(private val millisInFuture: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = millisInFuture
    private var startedAt = 0L
    private var running = false
    private val finishTask = Runnable {
        running = false
        remaining = 0
        onFinish()
    }

    abstract fun onFinish()

    /** Starts (again) from the full time. */
    @Synchronized
    fun start() {
        cancel()
        remaining = millisInFuture
        resume()
    }

    @Synchronized
    fun pause() {
        if (!running) return
        handler.removeCallbacks(finishTask)
        remaining -= SystemClock.uptimeMillis() - startedAt
        running = false
    }

    @Synchronized
    fun resume() {
        if (running || remaining <= 0) return
        startedAt = SystemClock.uptimeMillis()
        running = true
        handler.postDelayed(finishTask, remaining)
    }

    @Synchronized
    fun cancel() {
        handler.removeCallbacks(finishTask)
        running = false
    }
}
