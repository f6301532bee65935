/*
 * Checks that script-side tracking reaches the event recorder. Calls to HMXOmega.trackEvent and
 * trackError are expected to land as recorded events, and the newest event is read back for its id
 * and attributes.
 */
package com.didi.ph.foundation;

import static org.junit.Assert.assertEquals;

import com.didi.hummerx.comp.HMXOmega;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** JS tracking: HMXOmega finds the tracker service through the foundation ServiceLoader. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTrackerTest {

    @Test
    public void trackEventReachesOmegaThroughTheTrackerService() {
        HMXOmega.trackEvent("hmx_test_event", Collections.<String, Object>singletonMap("k", "v"));

        Event last = last();
        assertEquals("hmx_test_event", last.getEventId());
        assertEquals("v", last.getAttr("k"));
    }

    @Test
    public void trackErrorReportsTheMessageInPlaceOfTheErrorWhenGiven() {
        // A non-empty message becomes the msg attribute. With an empty message, msg falls back to
        // the code text, the third argument.
        HMXOmega.trackError("module", "name", "code-text", "the message", "detail", null);
        assertEquals("the message", last().getAttr("msg"));

        HMXOmega.trackError("module", "name", "code-text", "", "detail", null);
        assertEquals("code-text", last().getAttr("msg"));
    }

    /**
     * Returns the newest recorded event. If nothing was recorded, get(-1) throws, which fails the
     * test.
     */
    private static Event last() {
        List<Event> events = Omega.getRecordedEvents();
        return events.get(events.size() - 1);
    }
}
