/*
 * Robolectric tests for the reuse pool of React hosts and for how BundleKey values sort. Hosts are
 * real ReactHostImpl objects wrapped in DRNReactHostDelegate but never started. Keys differ only
 * by name, so eviction and lookup are tested apart from any JavaScript runtime. The second test
 * relies on BundleKey's ordering treating two keys built from the same values as equal.
 */
package com.didi.drn.instancepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.drn.DRNEngine;
import com.facebook.react.runtime.DRNReactHostDelegate;
import com.didi.drn.datamodel.BundleKey;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.runtime.BindingsInstaller;
import com.facebook.react.runtime.JSRuntimeFactory;
import com.facebook.react.runtime.ReactHostDelegate;
import com.facebook.react.runtime.ReactHostImpl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactHostPoolTest {

    /** A host that is never started: the pool only keeps and hands it out. */
    public static final class IdleHostDelegate implements ReactHostDelegate {
        public String getJsMainModulePath() { return "index"; }
        public BindingsInstaller getBindingsInstaller() { return null; }
        public List<ReactPackage> getReactPackages() { return Collections.emptyList(); }
        /**
         * These getters throw, so any attempt to start one of these hosts in a test ends in an
         * exception rather than a half-built runtime.
         */
        public JSRuntimeFactory getJsRuntimeFactory() { throw new IllegalStateException("not started"); }
        public JSBundleLoader getJsBundleLoader() { throw new IllegalStateException("not started"); }
        public ReactPackageTurboModuleManagerDelegate.Builder getTurboModuleManagerDelegateBuilder() { throw new IllegalStateException("not started"); }
        public void handleInstanceException(Exception error) { }
        public ReactNativeConfig getReactNativeConfig() { return ReactNativeConfig.DEFAULT_CONFIG; }
    }

    private static DRNReactHostDelegate host() {
        return new DRNReactHostDelegate(
            new ReactHostImpl(RuntimeEnvironment.getApplication(), new IdleHostDelegate(), null, false, null, false));
    }

    private static BundleKey key(String name) {
        // Only the name varies. Every other field is the same, so keys built from the same name
        // compare as equal.
        return new BundleKey("1.0", "base1", name, 1L, "", null, "reuse");
    }

    @Test
    public void fullReusePoolGivesWayToTheOldestIdleHost() {
        ReactHostPool pool = new ReactHostPool();
        // The pool is filled to exactly the engine's reuse limit, so the next put has to make
        // room.
        int max = DRNEngine.INSTANCE.getMaxReuseEngineCount();
        List<DRNReactHostDelegate> hosts = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            DRNReactHostDelegate h = host();
            // Host index 1 gets 4 and every other host gets 2. The test expects only index 1 to
            // leave the pool when the new host arrives, while the count stays at max.
            h.e0(i == 1 ? 4 : 2);
            pool.putReactHost(key("biz" + i), h);
            hosts.add(h);
        }
        DRNReactHostDelegate newHost = host();

        pool.putReactHost(key("new"), newHost);

        // Only the host no page shows any more (state 4) is dropped; the ones in use stay.
        assertEquals(max, pool.countReuseEngines());
        assertNull(pool.findEntry(key("biz1"), false));
        // The new host and the oldest host, index 0, can both still be fetched under their own
        // keys.
        assertSame(newHost, pool.fetchReactHost(key("new"), false));
        assertSame(hosts.get(0), pool.fetchReactHost(key("biz0"), false));
    }

    @Test
    public void aSortedSetOfBundleKeysFindsAKeyItHoldsAndKeepsItOnce() {
        TreeSet<BundleKey> keys = new TreeSet<>();
        keys.add(key("biz0"));
        keys.add(key("biz1"));
        // Adding biz0 a second time leaves the set at 2, and contains finds biz1 from a freshly
        // built key. TreeSet decides both through BundleKey's comparison, not through identity.
        keys.add(key("biz0"));

        assertEquals(2, keys.size());
        assertTrue(keys.contains(key("biz1")));
    }
}
