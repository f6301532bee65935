/*
 * Runs a bundle load through DRNReactHostDelegate.d0 against a ReactHostImpl whose instance task
 * is filled in by reflection, then checks where the loader's work went. The shadow below lets
 * ReactInstance load in the test JVM. Unsafe.allocateInstance makes an instance without running
 * any constructor. The loader records the enclosing class of the delegate it is handed, and d0's
 * second argument records what it receives.
 */
package com.didi.drn.core;

import static org.junit.Assert.assertEquals;

import com.didi.drn.instancepool.ReactHostPoolTest;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.runtime.DRNReactHostDelegate;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.internal.bolts.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

/** An extra bundle (common, biz, chunk) loads into a bridgeless host's running instance, not its catalyst instance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgelessBundleLoadTest.ShadowReactInstance.class, instrumentedPackages = "com.facebook.react.runtime")
public class BridgelessBundleLoadTest {

    /** The engine's part: the running instance's native library is not loaded here. */
    @Implements(className = "com.facebook.react.runtime.ReactInstance", isInAndroidSdk = false)
    public static class ShadowReactInstance {
        /**
         * This empty body replaces the class's static initializer for the whole test run.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Test
    public void bundleRunsAgainstTheHostsInstance() throws Exception {
        // The two Runnable::run arguments run any handed work at once on the calling thread.
        ReactHostImpl reactHost = new ReactHostImpl(RuntimeEnvironment.getApplication(),
                new ReactHostPoolTest.IdleHostDelegate(), null, Runnable::run, Runnable::run, null, false, false);
        // The host's running instance, as the engine would have started it.
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Class<?> instanceClass = Class.forName("com.facebook.react.runtime.ReactInstance");
        // No constructor runs, so the instance has no native state set up.
        Object instance = ((Unsafe) unsafe.get(null)).allocateInstance(instanceClass);
        Field taskRef = ReactHostImpl.class.getDeclaredField("mReactInstanceTaskRef");
        taskRef.setAccessible(true);
        // mReactInstanceTaskRef holds a reference object; its mValue is set directly to a finished
        // task that carries the instance.
        Object ref = taskRef.get(reactHost);
        Field value = ref.getClass().getDeclaredField("mValue");
        value.setAccessible(true);
        value.set(ref, Task.forResult(instance));

        List<Object> seen = new ArrayList<>();
        // seen::add, the second argument, receives the path the loader returns.
        new DRNReactHostDelegate(reactHost).d0(new JSBundleLoader() {
            @Override
            public String loadScript(JSBundleLoaderDelegate delegate) {
                seen.add(delegate.getClass().getEnclosingClass());
                return "file:///data/chunk.bundle";
            }
        }, seen::add);

        // Order matters: the loader got a delegate belonging to ReactInstance first, then its path
        // reached the second argument.
        assertEquals(Arrays.asList(instanceClass, "file:///data/chunk.bundle"), seen);
    }
}
