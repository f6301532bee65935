/*
 * Robolectric shadows for React Native's native collections and for ReactBridge. Each writable
 * shadow extends its readable shadow and writes into the values field that toHashMap or
 * toArrayList copies out. What a test or module puts in is therefore read back from the same
 * object. ShadowReactBridge replaces staticInit with an empty body.
 */
package com.didi.drn.testing;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Does the host's native part of WritableNativeMap/WritableNativeArray (what Arguments.makeNativeMap
 * and makeNativeArray build) in tests: the values stay in Java, numbers as doubles, and toHashMap /
 * toArrayList read them back. Use with ShadowArguments and instrumentedPackages
 * "com.facebook.react.bridge"; {@link #ALL} lists these shadows.
 */
public class ShadowNativeCollections {
    /**
     * Holds six shadows: the four collection shadows, ShadowReactBridge, and ShadowArguments from
     * its own file.
     */
    public static final Class<?>[] ALL = {
            ShadowReactBridge.class, ShadowArguments.class,
            ShadowReadableNativeMap.class, ShadowWritableNativeMap.class,
            ShadowReadableNativeArray.class, ShadowWritableNativeArray.class};

    @Implements(ReactBridge.class)
    public static class ShadowReactBridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(ReadableNativeMap.class)
    public static class ShadowReadableNativeMap {
        /**
         * Package-private so that ShadowWritableNativeMap, which extends this class, can write to
         * it.
         */
        final HashMap<String, Object> values = new HashMap<>();

        @Implementation
        protected HashMap<String, Object> toHashMap() {
            // Returns a new HashMap, so changes to the returned map do not reach the stored
            // values. Nested maps and lists inside it are shared, not duplicated.
            return new HashMap<>(values);
        }
    }

    @Implements(WritableNativeMap.class)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation protected void putBoolean(String key, boolean value) { values.put(key, value); }
        @Implementation protected void putDouble(String key, double value) { values.put(key, value); }
        /**
         * putInt widens to double: putInt(n, 1) reads back as 1.0, the same as putDouble(n, 1.0).
         */
        @Implementation protected void putInt(String key, int value) { values.put(key, (double) value); }
        /**
         * The key stays present, with a null value, in what toHashMap returns.
         */
        @Implementation protected void putNull(String key) { values.put(key, null); }
        @Implementation protected void putString(String key, String value) { values.put(key, value); }
        /**
         * A nested map is stored as the HashMap its toHashMap returns, and a nested array as its
         * ArrayList. A null value stays null.
         */
        @Implementation protected void putMap(String key, ReadableMap value) { values.put(key, value == null ? null : value.toHashMap()); }
        @Implementation protected void putArray(String key, ReadableArray value) { values.put(key, value == null ? null : value.toArrayList()); }
    }

    @Implements(ReadableNativeArray.class)
    public static class ShadowReadableNativeArray {
        final ArrayList<Object> values = new ArrayList<>();

        @Implementation
        protected ArrayList<Object> toArrayList() {
            return new ArrayList<>(values);
        }
    }

    @Implements(WritableNativeArray.class)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        @Implementation protected void pushNull() { values.add(null); }
        @Implementation protected void pushBoolean(boolean value) { values.add(value); }
        @Implementation protected void pushDouble(double value) { values.add(value); }
        /**
         * Uses the same widening as putInt: pushInt(3) stores 3.0.
         */
        @Implementation protected void pushInt(int value) { values.add((double) value); }
        @Implementation protected void pushString(String value) { values.add(value); }
        @Implementation protected void pushArray(ReadableArray value) { values.add(value == null ? null : value.toArrayList()); }
        @Implementation protected void pushMap(ReadableMap value) { values.add(value == null ? null : value.toHashMap()); }
    }
}
