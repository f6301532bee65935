/*
 * Keeps one process-wide registry from a component name to its ComponentAndListener. A component
 * puts itself in before starting its page and removes itself on destroy. The page then finds both
 * by the name carried in its intent. Every access is synchronized on the single instance.
 */
package com.didi.greatwall.frame.component.toolkit;

import com.didi.greatwall.frame.component.protocol.ComponentAndListener;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;

import java.util.HashMap;
import java.util.Map;

/** Lets a component's page find its component and listener by the name in its intent. */
public final class ActivityComponentBridge {
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final ActivityComponentBridge INSTANCE = new ActivityComponentBridge();
    private final Map<String, ComponentAndListener> entries = new HashMap<>();

    private ActivityComponentBridge() {
    }

    public static ActivityComponentBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Putting the same name again replaces the earlier pair.
     */
    public synchronized void put(String name, Component component, ComponentListener listener) {
        entries.put(name, new ComponentAndListener(component, listener));
    }

    public synchronized void remove(String name) {
        entries.remove(name);
    }

    /**
     * A null name, or a name that was never put or was already removed, gives null.
     */
    public synchronized ComponentAndListener getComponentAndListener(String name) {
        return name == null ? null : entries.get(name);
    }
}
