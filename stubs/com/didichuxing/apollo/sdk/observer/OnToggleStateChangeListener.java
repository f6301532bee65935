// Stand-in for the Apollo remote-toggle SDK: called when a toggle changes.
package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
    void onStateChanged();
}
