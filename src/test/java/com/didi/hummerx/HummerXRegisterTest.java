/*
 * Checks that after HummerXRegister.init a Hummer context reaches the Omega, Cache and
 * HMXIFaceDetect components through invokers looked up by name.
 */
package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.hummer.Hummer;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // The attributes go in as a JSON string and come out as the k attribute of the last
        // recorded event.
        context.getInvoker("Omega").invoke(null, "trackEvent", "drn_test_event", "{\"k\":\"v\"}");
        List<Event> events = Omega.getRecordedEvents();
        Event last = events.get(events.size() - 1);
        assertEquals("drn_test_event", last.getEventId());
        assertEquals("v", last.getAttr("k"));

        // A 2048-byte file is written to the cache directory. 2048 / 1024 gives the expected
        // "2.00KB", provided nothing else is cached there.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "blob"))) {
            out.write(new byte[2048]);
        }
        // The page's context is handed to the component in place of a JavaScript argument.
        assertEquals("2.00KB", context.getInvoker("Cache").invoke(null, "getDiskCacheSize"));
        // The face-detect component is only checked for being registered, not called.
        assertNotNull(context.getInvoker("HMXIFaceDetect"));
    }
}
