/*
 * Checks the trace chain from end to end under Robolectric. The engine is initialised, a remote
 * switch turns on the context and assembler flags for bundle "demo", and the switches are
 * refreshed, all before any trace context is made. Markers emitted through the page context's
 * emitter are then read back as events from DRNTraceEventStore. Those events are flushed through
 * DRNFunnelReporter and counted among Omega's recorded events. Releasing the context finally
 * empties the store for its traceId.
 */
package com.didi.drn.trace

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.trace.assembler.DRNTraceEventStore
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.context.ReleaseReason
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.trace.marker.emitMarker
import com.didi.drn.trace.reporter.DRNFunnelReporter
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DRNTraceChainTest {

    @Test
    fun markersOfAPageBecomeTimedEventsAndReachTheFunnelReport() {
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        // The switch parameters set both flags to 1 and name the bundle "demo", the same bundle
        // name that createTraceContext receives below.
        Apollo.set("drn_trace_switch", true, JSONObject(mapOf("context_enabled" to 1, "assembler_enabled" to 1, "bundle_name" to "demo")))
        // The switch is set just above, and refreshSwitches runs before the first
        // createTraceContext call.
        DRNTraceContextManager.refreshSwitches("test")

        // The `!!` turns a null result into an immediate failure instead of a later, less clear
        // one.
        val context = DRNTraceContextManager.createTraceContext("home", "home", "u1", 42L, "demo")!!
        assertNull("one context per page instance", DRNTraceContextManager.createTraceContext("home", "home", "u1", 42L, "demo"))
        context.emitter.emitMarker(DRNBusinessMarker.BUNDLE_DOWNLOAD, DRNBusinessMarker.START)
        context.emitter.emitMarker(DRNBusinessMarker.BUNDLE_DOWNLOAD)
        context.emitter.emitMarker(DRNBusinessMarker.BUNDLE_DOWNLOAD, DRNBusinessMarker.END)

        val events = DRNTraceEventStore.getEvents(context.traceId)
        // Three markers give three events in emission order: the START marker yields "start", and
        // both the plain marker and the END marker yield "success".
        assertEquals(listOf("start", "success", "success"), events.map { it.status })
        assertEquals("download_bundle", events.last().subStage)
        // The point marker has no start to pair with and is not the end of the download either.
        assertEquals(DRNBusinessMarker.BUNDLE_DOWNLOAD, events[1].eventName)
        // Only a lower bound is checked, because the markers are emitted back to back and the
        // measured span can be zero.
        assertTrue(events.last().durationMs >= 0)

        // flush pushes out the queued funnel reports now, so they can be counted without waiting.
        DRNFunnelReporter.TestSupport.flush()
        val funnel = Omega.getRecordedEvents().filter { it.eventId == "tech_drn_render_trace" }
        // One funnel report per stored event: three markers, three "tech_drn_render_trace"
        // records.
        assertEquals(3, funnel.size)

        DRNTraceContextManager.releaseTraceContext(context, ReleaseReason.DESTROY)
        assertTrue(DRNTraceEventStore.getEvents(context.traceId).isEmpty())
    }
}
