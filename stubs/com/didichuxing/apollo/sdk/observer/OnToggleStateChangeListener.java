// Stand-in for the Apollo remote-toggle SDK: told when toggles have changed.
package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
    void onStateChanged();
}
