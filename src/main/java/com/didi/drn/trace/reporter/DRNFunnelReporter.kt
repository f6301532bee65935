/*
 * Checks each trace event against a configured allowlist on the calling thread, then hands
 * matching events to a bounded queue that one daemon thread drains. The worker turns each event
 * into a map and passes it to DRNTraceReporter.traceFn. The worker thread is created when the
 * object initializes and is created again by ensureWorkerRunning if it has stopped, so callers run
 * that check before offering. Callers, the worker and the test helpers all share the queue, and
 * FlushCommand items let tests wait until everything queued ahead of them has been consumed.
 */
package com.didi.drn.trace.reporter

import androidx.annotation.VisibleForTesting
import com.didi.drn.trace.assembler.DRNTraceEvent
import com.didi.drn.util.Logger
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * RN 开发者白名单模式漏斗上报（旁路）。
 *
 * - 仅命中漏斗白名单的业务才上报
 * - 实时上报（不走数据库批量），完全 fail-silent
 *
 * 异步队列 + 后台单线程消费：主流程仅做过滤 + 入队，toMap()/traceFn 全部在后台线程完成，
 * 不阻塞调用线程。队列满时放弃（不阻塞）。
 */
object DRNFunnelReporter {
    private const val TAG = "DRNFunnelReporter"
    private const val EVENT_NAME = "tech_drn_render_trace"
    /** 队列容量上限（有界） */
    private const val QUEUE_CAPACITY = 256

    /** 后台漏斗消费队列与锁。 */
    private val lock = Any()
    private val queue = ArrayBlockingQueue<Any>(QUEUE_CAPACITY)

    /** 队列投递的 flush 哨兵：仅供单测同步（TestSupport.flush），生产路径不投递。 */
    private class FlushCommand(val latch: CountDownLatch)

    /**
     * 事件上报入口（fail-silent）。仅做过滤 + 异步入队便返回，不阻塞主流程：
     * - 未命中漏斗白名单直接丢弃
     * - 队列满时不等待，直接丢弃
     * toMap() + [DRNTraceReporter.traceFn] 在后台线程完成。
     */
    fun reportIfNeeded(event: DRNTraceEvent) {
        try {
            if (!shouldReport(event)) {
                return
            }
            ensureWorkerRunning()
            // offer returns false at once when all 256 slots are taken, so the event is dropped
            // instead of blocking the caller.
            if (!queue.offer(event)) {
                Logger.d(TAG, "funnel queue full traceId=${event.traceId}")
            }
        } catch (e: Throwable) {
            Logger.d(TAG, "reportIfNeeded failed: ${e.message}")
        }
    }

    /** 死线程自愈：worker 真正停止才重建（双检锁避免并发重复创建）。 */
    private fun ensureWorkerRunning() {
        // Fast path without locking; worker is volatile, so a thread replaced by another caller is
        // seen here.
        if (worker.isAlive) return
        synchronized(lock) {
            if (!worker.isAlive) {
                worker = start()
            }
        }
    }

    /**
     * Declared after lock and queue, so both are initialized before this initializer starts the
     * thread that reads the queue.
     */
    @Volatile
    private var worker: Thread = start()

    private fun start(): Thread {
        val thread = Thread({ consumeLoop() }, "drn-trace-funnel")
        // As a daemon, this endless loop does not keep the JVM from exiting.
        thread.isDaemon = true
        thread.start()
        return thread
    }

    private fun consumeLoop() {
        while (true) {
            val item = try {
                queue.take()
            } catch (e: InterruptedException) {
                continue // 被中断不退出，继续等待
            } catch (e: Throwable) {
                log("take failed: ${e.message}")
                continue
            }
            try {
                // Items of any other type are ignored. The queue is FIFO, so a FlushCommand counts
                // down only after every event queued ahead of it has been handled.
                when (item) {
                    is DRNTraceEvent -> reportOnWorker(item)
                    is FlushCommand -> item.latch.countDown()
                }
            } catch (e: Throwable) {
                log("consume failed: ${e.message}")
            }
        }
    }

    private fun reportOnWorker(event: DRNTraceEvent) {
        try {
            val payload = event.toMap()
            DRNTraceReporter.traceFn(EVENT_NAME, payload)
            log("$EVENT_NAME : $payload")
        } catch (e: Throwable) {
            log("reportOnWorker failed: ${e.message}")
        }
    }

    /** 漏斗放行判定：业务在白名单才上报。 */
    private fun shouldReport(event: DRNTraceEvent): Boolean {
        val funnelAllowlist = DRNTraceReportConfig.funnelAllowlist
        // An empty allowlist turns reporting off for every bizId.
        return funnelAllowlist.isNotEmpty() && funnelAllowlist.contains(event.bizId)
    }

    /**
     * logcat 日志。fail-silent：日志异常也吞掉。
     */
    private fun log(message: String) {
        try {
            Logger.d(TAG, message)
        } catch (e: Throwable) {
            // 日志失败静默
        }
    }

    /** 单测支持：flush / 清队列。 */
    @VisibleForTesting
    internal object TestSupport {
        fun flush(timeoutMs: Long = 3000L) {
            ensureWorkerRunning()
            val latch = CountDownLatch(1)
            // If the queue stays full for timeoutMs, this returns without waiting. The await below
            // also ends silently on timeout, so flush can return before the queue is drained.
            if (!queue.offer(FlushCommand(latch), timeoutMs, TimeUnit.MILLISECONDS)) {
                return
            }
            latch.await(timeoutMs, TimeUnit.MILLISECONDS)
        }

        fun clear() {
            // This also removes any queued FlushCommand, and the flush waiting on it then times
            // out.
            queue.clear()
        }
    }
}
