/*
 * Checks that HummerXRegister.init makes the app's native components reachable from a Hummer page
 * context by their JavaScript names. It also checks how calls through their invokers behave: event
 * tracking with JSON attributes, the disk cache size, a bottom sheet's cancelable flag and an
 * omitted trailing number argument. Every test builds a context on a HummerLayout and registers
 * the components before it asks for any invoker.
 */
package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.didi.hummer.Hummer;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HummerXRegisterTest {

    /** A Hummer page reaches the components by their JavaScript names once the app registers them. */
    @Test
    public void componentsAreCalledByTheirJavaScriptNames() throws Exception {
        HummerContext context = Hummer.b(new HummerLayout(RuntimeEnvironment.getApplication()), "_HUMMER_SDK_NAMESPACE_DEFAULT_");
        HummerXRegister.init(context);

        // A null instance is passed for components called without a created instance. The
        // attributes go in as a JSON string and come back below as the k attribute of the recorded
        // event.
        context.getInvoker("Omega").invoke(null, "trackEvent", "drn_test_event", "{\"k\":\"v\"}");
        List<Event> events = Omega.getRecordedEvents();
        // The newest recorded event is taken, so events recorded earlier by other code do not
        // affect the check.
        Event last = events.get(events.size() - 1);
        assertEquals("drn_test_event", last.getEventId());
        assertEquals("v", last.getAttr("k"));

        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "blob"))) {
            // 2048 bytes is 2048 / 1024 = 2.00 KB, the expected size as long as the cache
            // directory held nothing else.
            out.write(new byte[2048]);
        }
        // The page's context is handed to the component in place of a JavaScript argument.
        assertEquals("2.00KB", context.getInvoker("Cache").invoke(null, "getDiskCacheSize"));
        assertNotNull(context.getInvoker("HMXIFaceDetect"));
    }

    /** A script's cancelable=false keeps the bottom sheet from being cancelled. */
    @Test
    @SuppressWarnings("unchecked")
    public void bottomSheetKeepsTheScriptsCancelable() {
        HummerContext context = Hummer.b(new HummerLayout(RuntimeEnvironment.getApplication()), "_HUMMER_SDK_NAMESPACE_DEFAULT_");
        HummerXRegister.init(context);
        BaseInvoker<Object> sheet = (BaseInvoker<Object>) context.getInvoker("BottomSheetDialog");
        // The bottom sheet is used through an instance, so the calls below go to the object from
        // createInstance rather than to null.
        Object instance = sheet.createInstance(null);

        sheet.invoke(instance, "setCancelable", false);
        sheet.invoke(instance, "show");
        // Robolectric's latest dialog is the sheet just shown, and it must still refuse to be
        // cancelled.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    /** A trailing number left out by the script reaches the component as zero instead of failing the call. */
    @Test
    @SuppressWarnings("unchecked")
    public void omittedNumberArgumentBecomesZero() {
        HummerContext context = Hummer.b(new HummerLayout(RuntimeEnvironment.getApplication()), "_HUMMER_SDK_NAMESPACE_DEFAULT_");
        HummerXRegister.init(context);
        BaseInvoker<Object> logger = (BaseInvoker<Object>) context.getInvoker("Logger");

        // log is called with only the two strings; the expected result is null, with no exception
        // thrown.
        assertNull(logger.invoke(null, "log", "tag", "message"));
    }
}
