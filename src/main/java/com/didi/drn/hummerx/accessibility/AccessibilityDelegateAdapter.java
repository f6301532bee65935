/*
 * Turns off a view's accessibility behavior by doing nothing on event sending, event population
 * and node-info setup, while still taking the node provider from the wrapped delegate.
 * AccessibilityUtilServiceImpl installs it on a view or an activity's decor view to disable
 * accessibility there.
 */
package com.didi.drn.hummerx.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Swallows accessibility events and actions; only the node provider is taken from the wrapped delegate.
 */
public class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    /**
     * This adapter calls the wrapped delegate only for getAccessibilityNodeProvider.
     */
    public final View.AccessibilityDelegate delegate;
    public AccessibilityDelegateAdapter(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Returning true reports the action as handled, so it goes no further, yet nothing is
        // performed.
        return true;
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return false;
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Returning false keeps a child's event from being sent on.
        return false;
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        return delegate.getAccessibilityNodeProvider(host);
    }
}
