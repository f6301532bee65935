/*
 * Collects device facts for traces: ART GC counters, core count and CPU frequencies read from
 * sysfs, two cached security strings, and a coarse device tier. Every reader catches Throwable and
 * falls back to -1 or an empty string instead of throwing. getDeviceLevel feeds memory, heap
 * limit, getCoreCount and getMaxCpuFreq into classifyDevice and caches the resulting tier.
 */
package com.didi.drn.trace.system

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.didichuxing.security.safecollector.WsgSecInfo
import java.io.File

internal object DRNSystemSnapshot {

    /**
     * Returns -1 when the stat is absent, not numeric, or the read throws.
     */
    fun getGcCount(): Long = try {
        Debug.getRuntimeStat("art.gc.gc-count")?.toLongOrNull() ?: -1L
    } catch (_: Throwable) {
        -1L
    }

    fun getGcTimeMs(): Long = try {
        Debug.getRuntimeStat("art.gc.gc-time")?.toLongOrNull() ?: -1L
    } catch (_: Throwable) {
        -1L
    }

    /**
     * The first result is cached even when it is the empty fallback, so a null or failing lookup
     * is not retried.
     */
    fun getSecurityId(): String {
        securityIdCache?.let { return it }
        val v = try {
            WsgSecInfo.k0() ?: ""
        } catch (_: Throwable) {
            ""
        }
        securityIdCache = v
        return v
    }

    fun getSecurityKey(): String {
        securityKeyCache?.let { return it }
        val v = try {
            WsgSecInfo.c0() ?: ""
        } catch (_: Throwable) {
            ""
        }
        securityKeyCache = v
        return v
    }

    /**
     * Computed once, then the context passed on later calls is ignored; a null context still
     * yields a tier, with memory treated as unknown.
     */
    fun getDeviceLevel(context: Context?): String {
        cachedDeviceLevel?.let { return it }
        val level = computeDeviceLevel(context)
        cachedDeviceLevel = level
        return level
    }

    fun getCoreCount(): Int {
        if (cachedCoreCount > 0) return cachedCoreCount
        cachedCoreCount = Runtime.getRuntime().availableProcessors()
        return cachedCoreCount
    }

    /**
     * Returns the highest value across cpuN directories, or -1 if none is readable.
     */
    fun getMaxCpuFreq(): Long = try {
        val cpuDir = File("/sys/devices/system/cpu/")
        val cores = cpuDir.listFiles { f -> f.isDirectory && f.name.matches(Regex("cpu\\d+")) }
            ?: return -1L
        var maxFreq = -1L
        for (core in cores) {
            // Prefer the max frequency files, fall back to the current frequency
            val freq = readFirstPositive(
                File(core, "cpufreq/scaling_max_freq"),
                File(core, "cpufreq/cpuinfo_max_freq"),
                File(core, "cpufreq/scaling_cur_freq")
            )
            if (freq > maxFreq) maxFreq = freq
        }
        maxFreq
    } catch (_: Throwable) {
        -1L
    }

    /**
     * Reads only scaling_cur_freq and accepts zero, reporting the fastest core at this moment.
     */
    fun getCurrentCpuFreq(): Long = try {
        val cpuDir = File("/sys/devices/system/cpu/")
        val cores = cpuDir.listFiles { f -> f.isDirectory && f.name.matches(Regex("cpu\\d+")) }
            ?: return -1L
        var maxFreq = -1L
        for (core in cores) {
            val curFile = File(core, "cpufreq/scaling_cur_freq")
            if (curFile.exists()) {
                val freq = curFile.readText().trim().toLongOrNull()
                if (freq != null && freq > maxFreq) maxFreq = freq
            }
        }
        maxFreq
    } catch (_: Throwable) {
        -1L
    }

    /**
     * Files are tried in argument order; a missing file, unparsable text or a value of zero or
     * below moves on to the next file.
     */
    private fun readFirstPositive(vararg files: File): Long {
        for (file in files) {
            if (file.exists()) {
                val value = file.readText().trim().toLongOrNull()
                if (value != null && value > 0L) return value
            }
        }
        return -1L
    }

    private fun computeDeviceLevel(context: Context?): String {
        val am = (context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        val memInfo = ActivityManager.MemoryInfo()
        // -1 marks memory as unknown, which passes every memory check in classifyDevice.
        val totalMemMb = if (am != null) try {
            am.getMemoryInfo(memInfo)
            memInfo.totalMem / (1024L * 1024L)
        } catch (_: Throwable) {
            -1L
        } else -1L
        val javaHeapMaxMb = Runtime.getRuntime().maxMemory() / (1024L * 1024L)
        val cores = getCoreCount()
        val cpuFreqKHz = getMaxCpuFreq()
        return classifyDevice(
            isLowRamDevice = am?.isLowRamDevice == true,
            totalMemMb = totalMemMb,
            javaHeapMaxMb = javaHeapMaxMb,
            cores = cores,
            maxCpuFreqKHz = cpuFreqKHz
        )
    }

    /**
     * Low checks run first; high needs all four strong values, and any weaker value gives mid_low.
     * Example: 8192 MB RAM, 512 MB heap, 8 cores and 2,400,000 kHz pass the low checks, miss high
     * on RAM, and match no mid_low test, so the result is mid; with 6 cores the same device is
     * mid_low.
     */
    fun classifyDevice(
        isLowRamDevice: Boolean,
        totalMemMb: Long,
        javaHeapMaxMb: Long,
        cores: Int,
        maxCpuFreqKHz: Long
    ): String {
        if (isLowRamDevice) return "low"
        if (totalMemMb in 1..4095) return "low"
        if (javaHeapMaxMb < 256) return "low"
        if (cores <= 4) return "low"

        return when {
            totalMemMb >= 12L * 1024L &&
                javaHeapMaxMb >= 512L &&
                cores >= 8 &&
                maxCpuFreqKHz >= 2_800_000L -> "high"

            // A -1 for RAM or frequency never triggers this branch.
            totalMemMb in 1..6143 ||
                javaHeapMaxMb < 384L ||
                cores < 8 ||
                (maxCpuFreqKHz in 1..2_199_999) -> "mid_low"

            else -> "mid"
        }
    }

    @Volatile
    private var cachedDeviceLevel: String? = null

    @Volatile
    private var securityIdCache: String? = null

    @Volatile
    private var securityKeyCache: String? = null

    @Volatile
    private var cachedCoreCount: Int = -1
}
