package com.didi.peizhen.base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus. A subscriber without @Subscribe methods is skipped.
 */
public class EventManager {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (RuntimeException e) {
                // EventBus refuses classes with no @Subscribe method.
            }
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
