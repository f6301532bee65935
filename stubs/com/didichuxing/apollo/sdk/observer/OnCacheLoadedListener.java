// Stand-in for the Apollo remote-toggle SDK: told when the toggle cache has been loaded.
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    void onCacheAlreadyLoaded();
}
