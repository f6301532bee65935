// Stand-in for the Apollo remote-toggle SDK: called once the toggle cache is loaded.
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    void onCacheAlreadyLoaded();
}
