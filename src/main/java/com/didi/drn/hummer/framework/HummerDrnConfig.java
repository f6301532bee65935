/*
 * Holds what the app gives the Hummer-on-DRN framework, built through the nested Builder: the
 * application is fixed when the builder is made, the other settings come from chained setters, and
 * build copies them into final fields that HummerDrn.init then stores.
 */
package com.didi.drn.hummer.framework;

import android.app.Application;

import com.didi.drn.hummer.framework.adapter.memory.IMemoryAdapter;
import com.didi.drn.hummer.framework.adapter.navigator.impl.DefaultNavigatorAdapter;
import com.didi.drn.hummer.framework.adapter.storage.IStorageAdapter;

/**
 * What the app gives the Hummer-on-DRN framework: its navigator and its memory and storage
 * stores.
 */
public class HummerDrnConfig {

    public final Application application;
    public final boolean debug;
    public final DefaultNavigatorAdapter navigatorAdapter;
    public final IMemoryAdapter memoryAdapter;
    public final IStorageAdapter storageAdapter;

    /**
     * Package-private, so outside code gets a config only through Builder.build.
     */
    HummerDrnConfig(Builder builder) {
        application = builder.application;
        debug = builder.debug;
        navigatorAdapter = builder.navigatorAdapter;
        memoryAdapter = builder.memoryAdapter;
        storageAdapter = builder.storageAdapter;
    }

    public static class Builder {
        private final Application application;
        private boolean debug;
        private DefaultNavigatorAdapter navigatorAdapter;
        private IMemoryAdapter memoryAdapter;
        private IStorageAdapter storageAdapter;

        /**
         * The application is the one value the builder requires; any setter left uncalled leaves
         * its field null, or false for debug.
         */
        public Builder(Application application) {
            this.application = application;
        }

        /** Debug mode. */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** The navigator. */
        public Builder navigatorAdapter(DefaultNavigatorAdapter adapter) {
            this.navigatorAdapter = adapter;
            return this;
        }

        /** The memory store. */
        public Builder memoryAdapter(IMemoryAdapter adapter) {
            this.memoryAdapter = adapter;
            return this;
        }

        /** The persistent store. */
        public Builder storageAdapter(IStorageAdapter adapter) {
            this.storageAdapter = adapter;
            return this;
        }

        /** Builds the config. */
        public HummerDrnConfig build() {
            // Each call makes a new config from the builder's current values, so setter calls made
            // afterwards do not change configs already built.
            return new HummerDrnConfig(this);
        }
    }
}
