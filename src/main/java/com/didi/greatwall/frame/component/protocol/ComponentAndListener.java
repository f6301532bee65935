/*
 * Pairs a component with its listener so ActivityComponentBridge can hand both to a page in one
 * lookup. Both are fixed at construction.
 */
package com.didi.greatwall.frame.component.protocol;

import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;

/** A running component with the listener its screen reports to. */
public class ComponentAndListener {
    private final Component component;
    private final ComponentListener listener;

    public ComponentAndListener(Component component, ComponentListener listener) {
        this.component = component;
        this.listener = listener;
    }

    public Component getComponent() {
        return component;
    }

    public ComponentListener getListener() {
        return listener;
    }
}
