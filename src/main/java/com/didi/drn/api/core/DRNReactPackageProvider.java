package com.didi.drn.api.core;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;

import java.util.Set;

/**
 * Adds the app's React packages to every React host the engine makes; providers are found in the
 * service registry (@ServiceProvider).
 */
public interface DRNReactPackageProvider {
    /** The packages to add. */
    @NonNull
    Set<ReactPackage> addReactPackage();
}
