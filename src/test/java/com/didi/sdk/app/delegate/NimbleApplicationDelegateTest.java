/*
 * Checks how NimbleApplicationDelegate reacts when the Swarm launcher starts the framework. Two
 * Incubator providers, with priorities 9 and 1, record their onCreate calls in the shared CALLS
 * list, as do the module-loading hooks. After a successful launch the expected order is before,
 * high, low, after, so the higher priority runs first. When the activator's start throws, nothing
 * is recorded.
 */
package com.didi.sdk.app.delegate;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.data.Incubator;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleActivator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NimbleApplicationDelegateTest {
    /**
     * Static and shared by both providers and the hooks, so the test clears it before each launch.
     */
    static final List<String> CALLS = new ArrayList<>();

    @ServiceProvider(value = Incubator.class, alias = "low", priority = 1)
    public static class Low implements Incubator {
        @Override
        public void onCreate(Context context) {
            CALLS.add("low");
        }
    }

    @ServiceProvider(value = Incubator.class, alias = "high", priority = 9)
    public static class High implements Incubator {
        @Override
        public void onCreate(Context context) {
            CALLS.add("high");
        }
    }

    public static class Hooks implements LoadModuleListener {
        @Override
        public void beforeLoadModule(Application app) {
            CALLS.add("before");
        }

        @Override
        public void afterLoadModule(Application app) {
            CALLS.add("after");
        }
    }

    @Test
    public void startedFrameworkLoadsIncubatorsByPriorityBetweenTheHooks() {
        CALLS.clear();
        // The Swarm launcher reports the start of the framework to the delegate, as onCreate has it.
        SwarmLauncher.getInstance().launch((Application) RuntimeEnvironment.getApplication(),
                new com.didi.sdk.app.swarm.Activator(), new String[0], new NimbleApplicationDelegate());
        assertEquals(List.of("before", "high", "low", "after"), CALLS);

        CALLS.clear();
        BundleActivator failing = new com.didi.sdk.app.swarm.Activator() {
            @Override
            public void start(org.osgi.framework.BundleContext context) {
                throw new IllegalStateException("no bundles");
            }
        };
        // Launches with a null application and an activator whose start throws. The empty list
        // shows that neither the hooks nor any incubator ran.
        SwarmLauncher.getInstance().launch(null, failing, new String[0], new NimbleApplicationDelegate());
        assertEquals(List.of(), CALLS);
    }
}
