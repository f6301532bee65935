/*
 * A process-wide singleton that watches the app's windows and forwards monitoring events to
 * registered listeners once it has been set up. init is guarded by started: it stores the
 * application, reads the touch slop, registers a screen on/off receiver, initialises
 * GlobalWindowManager and builds the lifecycle callbacks and window listener, then sets
 * initialized. startMonitor needs both flags; it registers those callbacks and wraps each known
 * window's callback in PrismMonitorWindowCallbacks, and stopMonitor puts the original callbacks
 * back. dispatchEvent and dispatchKeyEvent deliver only while monitoring is on, and the handler
 * and apollo hooks are optional.
 */
package com.garvilix.prism.monitor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.garvilix.prism.monitor.core.GlobalWindowManager;
import com.garvilix.prism.monitor.core.WindowCallbacks;
import com.garvilix.prism.monitor.core.WindowObserver;
import com.garvilix.prism.monitor.event.ActivityLifecycleCallbacks;
import com.garvilix.prism.monitor.event.PrismMonitorWindowCallbacks;
import com.garvilix.prism.monitor.event.ScreenObserver;
import com.garvilix.prism.monitor.handler.IPrismApolloService;
import com.garvilix.prism.monitor.handler.IViewContainerHandler;
import com.garvilix.prism.monitor.handler.IViewContentHandler;
import com.garvilix.prism.monitor.handler.IViewTagHandler;
import com.garvilix.prism.monitor.model.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于界面的监控，将事件分发给注册的监听器。
 */
@SuppressLint("StaticFieldLeak")
public class PrismMonitor {

    /**
     * Created lazily by getInstance; volatile so that the double-checked locking there never hands
     * out a partly constructed object.
     */
    public static volatile PrismMonitor instance;
    /**
     * Set by the first init call only, so later init calls return early; listener add and remove
     * calls are ignored until it is set.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set at the end of init, after activityCallbacks and windowListener exist; startMonitor
     * refuses to run without it.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * True between a successful startMonitor and stopMonitor; the compareAndSet calls turn a
     * repeated start or stop into a no-op.
     */
    public static final AtomicBoolean monitoring = new AtomicBoolean(false);

    public Application application;
    /**
     * Plain ArrayLists with no locking; adding the same listener twice makes it receive each event
     * twice, and one remove drops one occurrence.
     */
    public List<OnPrismMonitorListener> monitorListeners = new ArrayList<>();
    public List<OnPrismKeyMonitorListener> keyListeners = new ArrayList<>();
    public ActivityLifecycleCallbacks activityCallbacks;
    public WindowObserver.WindowObserverListener windowListener;

    public IViewContainerHandler containerHandler;
    public IViewContentHandler contentHandler;
    public IViewTagHandler tagHandler;
    public IPrismApolloService apolloService;

    /**
     * Default to empty strings rather than null.
     */
    public String channel = "";
    public String deviceId = "";
    public String userTag = "";
    public boolean debug;
    public boolean keyMonitorEnabled = false;
    public long timestamp;
    /**
     * While true, stopMonitor returns at once, so monitoring stays on.
     */
    public boolean suspended;

    /**
     * Stays -1 until init reads the scaled touch slop from ViewConfiguration.
     */
    public static int scaledTouchSlop = -1;

    public static PrismMonitor getInstance() {
        if (null == instance) {
            synchronized (PrismMonitor.class) {
                if (null == instance) {
                    instance = new PrismMonitor();
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContainerHandler(IViewContainerHandler handler) {
        this.containerHandler = handler;
    }

    public void setContentHandler(IViewContentHandler handler) {
        this.contentHandler = handler;
    }

    public void setTagHandler(IViewTagHandler handler) {
        this.tagHandler = handler;
    }

    public void setApolloService(IPrismApolloService service) {
        apolloService = service;
    }

    public void setKeyMonitorEnabled(boolean enable) {
        keyMonitorEnabled = enable;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isMonitoring() {
        return monitoring.get();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public IViewContainerHandler getContainerHandler() {
        return containerHandler;
    }

    public IViewContentHandler getContentHandler() {
        return contentHandler;
    }

    public IViewTagHandler getTagHandler() {
        return tagHandler;
    }

    public boolean isKeyMonitorEnabled() {
        return keyMonitorEnabled;
    }

    /**
     * With no apollo service set this answers false, so every key counts as not allowed.
     */
    public boolean isAllowed(String key) {
        if (null == apolloService) {
            return false;
        }
        return apolloService.allow(key);
    }

    /**
     * The fallback is returned unchanged when no service is set; otherwise the service decides the
     * value and its type.
     */
    @SuppressWarnings("unchecked")
    public  <T> T getApolloParam (String namespace, String key, T fallback) {
        if (null == apolloService) {
            return fallback;
        }
        return apolloService.getParams(namespace, key, fallback);
    }

    /**
     * Only the first call does any work; a later call with another Application is ignored. The
     * window listener wraps each window reported as added and does nothing on removal.
     */
    public void init(Application application) {
        if (!started.compareAndSet(false,true)) {
            return;
        }
        this.application = application;
        Context context = application.getApplicationContext();
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ScreenObserver receiver = new ScreenObserver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, intentFilter);
        GlobalWindowManager.getInstance().init(context);
        activityCallbacks = new ActivityLifecycleCallbacks();
        windowListener = new WindowObserver.WindowObserverListener() {
            @Override
            public void onWindowAdded(Window window) {
                attachCallback(PrismMonitor.this, window);
            }
            @Override
            public void onWindowRemoved(Window window) {

            }
        };
        // Set last, so startMonitor cannot run before the callbacks it registers have been
        // created.
        initialized.set(true);
    }

    /**
     * Listeners passed in before init are dropped, not queued.
     */
    public void addKeyMonitorListener(OnPrismKeyMonitorListener listener) {
        if (!started.get()) {
            return;
        }
        keyListeners.add(listener);
    }

    public void removeKeyMonitorListener(OnPrismKeyMonitorListener listener) {
        if (!started.get()) {
            return;
        }
        keyListeners.remove(listener);
    }

    public void addMonitorListener(OnPrismMonitorListener listener) {
        if (!started.get()) {
            return;
        }
        monitorListeners.add(listener);
    }

    public void removeMonitorListener(OnPrismMonitorListener listener) {
        if (!started.get()) {
            return;
        }
        monitorListeners.remove(listener);
    }

    /**
     * Null windows and windows whose callback already is a WindowCallbacks are left alone;
     * otherwise the current callback is replaced by a PrismMonitorWindowCallbacks built from the
     * window.
     */
    public final void wrapWindowCallback(Window window) {
        if (null == window) {
            return;
        }
        if (window.getCallback() instanceof WindowCallbacks) {
            return;
        }
        window.setCallback(new PrismMonitorWindowCallbacks(window));
    }

    /**
     * Requires init to have finished, and only the first call after a stop does anything.
     */
    public void startMonitor() {
        if (!(started.get() && initialized.get())) {
            return;
        }
        if (!monitoring.compareAndSet(false, true)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        WindowObserver windowObserver = GlobalWindowManager.getInstance().getWindowObserver();
        windowObserver.addListener(windowListener);
        // The loop handles the windows the observer already holds when monitoring starts, besides
        // those the listener reports later.
        for (int i = 0; i < windowObserver.size(); i++) {
            View decorView = windowObserver.get(i);
            Window window = (Window) decorView.getTag(R.id.prism_window);
            // A decor view without the prism_window tag gets it set by the observer and is then
            // read again; if it is still missing, the view is skipped.
            if (null == window) {
                // 视图上还没有关联的窗口时，先让观察者绑定后再读取
                windowObserver.attachWindowTag(decorView);
                window = (Window) decorView.getTag(R.id.prism_window);
            }
            if (null != window && !(window.getCallback() instanceof WindowCallbacks)) {
                wrapWindowCallback(window);
            }
        }
    }

    /**
     * The suspended check comes before the monitoring flag is touched, so a suspended monitor
     * stays fully running.
     */
    public void stopMonitor() {
        if (!started.get() || suspended) {
            return;
        }
        if (!monitoring.compareAndSet(true, false)) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        WindowObserver windowObserver = GlobalWindowManager.getInstance().getWindowObserver();
        windowObserver.removeListener(windowListener);
        for (int i = 0; i < windowObserver.size(); i++) {
            View decorView = windowObserver.get(i);
            Window window = (Window) decorView.getTag(R.id.prism_window);
            // Windows without a tag or whose callback is not a WindowCallbacks are left as they
            // are.
            if (null == window || !(window.getCallback() instanceof WindowCallbacks)) {
                continue;
            }
            // Puts back whatever callback the wrapper returns from getOriginalCallback.
            window.setCallback(((WindowCallbacks)window.getCallback()).getOriginalCallback());
        }
    }

    public void postEvent(int event) {
        EventData data = new EventData(event);
        dispatchEvent(data);
    }

    /**
     * Runs on the caller's thread and drops the event unless started and monitoring. The size is
     * read on each pass, so a listener appended by a listener during dispatch also gets the same
     * event.
     */
    public void dispatchEvent(EventData data) {
        if (!(started.get() && monitoring.get())) {
            return;
        }
        for (int i = 0; i < monitorListeners.size(); i++) {
            OnPrismMonitorListener listener = monitorListeners.get(i);
            if (null == listener) {
                continue;
            }
            listener.onEvent(data);
        }
    }

    /**
     * Same rules as dispatchEvent, but the raw key code goes to the key listeners.
     */
    public void dispatchKeyEvent(int keyCode) {
        if (!(started.get() && monitoring.get())) {
            return;
        }
        for (int i = 0; i < keyListeners.size(); i++) {
            OnPrismKeyMonitorListener listener = keyListeners.get(i);
            if (null == listener) {
                continue;
            }
            listener.onEvent(keyCode);
        }
    }

    /**
     * Static entry used by the window listener built in init to wrap a newly added window.
     */
    public static void attachCallback(PrismMonitor monitor, Window window) {
        monitor.wrapWindowCallback(window);
    }

    /**
     * 监控的事件接口
     */
    public interface OnPrismMonitorListener {

        void onEvent(EventData data);

    }

    public interface OnPrismKeyMonitorListener {

        void onEvent(int keyCode);
    }
}
