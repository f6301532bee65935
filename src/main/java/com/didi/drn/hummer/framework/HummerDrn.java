package com.didi.drn.hummer.framework;

import com.didi.drn.hummer.framework.engine.notifycenter.NotifyCenterEvent;
import com.didi.drn.hummer.framework.engine.notifycenter.OnNotifyCenterEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Hummer-on-DRN framework: holds the app's config, the development-server choice and the
 * listeners of page events, and carries native events to the running DRN pages.
 */
public class HummerDrn {

    private static volatile HummerDrn sInstance;

    private volatile HummerDrnConfig config;
    private volatile String devService = "";
    private volatile boolean devEnabled;
    private final List<OnNotifyCenterEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ReactContext> pageContexts = new CopyOnWriteArrayList<>();

    /** Starts the framework with the app's config. */
    public static void init(HummerDrnConfig config) {
        getInstance().config = config;
    }

    /** The framework. */
    public static HummerDrn getInstance() {
        if (sInstance == null) {
            synchronized (HummerDrn.class) {
                if (sInstance == null) {
                    sInstance = new HummerDrn();
                }
            }
        }
        return sInstance;
    }

    public HummerDrnConfig getConfig() {
        return config;
    }

    /** The development server pages load from while it is on. */
    public String getDevService() {
        return devService;
    }

    /** Whether pages load from the development server. */
    public boolean isDevEnabled() {
        return devEnabled;
    }

    public void setDevService(String service) {
        devService = service == null ? "" : service;
    }

    public void setDevEnabled(boolean enabled) {
        devEnabled = enabled;
    }

    /** Adds a listener of the events pages send to native code. */
    public void addNotifyCenterEventListener(OnNotifyCenterEventListener listener) {
        listeners.add(listener);
    }

    /** Hands an event a page posted to the listeners added with {@link #addNotifyCenterEventListener}. */
    public void dispatchPageEvent(String namespace, String key, NotifyCenterEvent event) {
        for (OnNotifyCenterEventListener listener : listeners) {
            listener.onReceiveNotifyCenterEvent(namespace, key, event);
        }
    }

    /** A running page's React context, which native events reach. */
    public void attachPageContext(ReactContext context) {
        if (!pageContexts.contains(context)) {
            pageContexts.add(context);
        }
    }

    public void detachPageContext(ReactContext context) {
        pageContexts.remove(context);
    }

    /** Sends a native event to every running page, as a device event named by the key. */
    public void sendNativeEvent(String namespace, String key, NotifyCenterEvent event) {
        for (ReactContext context : pageContexts) {
            if (context.hasActiveReactInstance()) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(key, event == null ? null : event.getData());
            }
        }
    }
}
