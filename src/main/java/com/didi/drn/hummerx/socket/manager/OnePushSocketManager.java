/*
 * Single manager that owns a pluggable Transport and the listener sets, and decides which
 * transport events reach listeners. configure stops any previous run, stores context and
 * configuration and attaches the transport; start marks the run as requested and starts the
 * transport either at once or through a coordinator's Starter. Transport events are posted through
 * the Dispatcher and delivered only if the generation they were attached under is still current, a
 * start is requested and any coordinator is active. stop bumps the generation, detaches the
 * transport and stops it directly or through the coordinator. State is guarded by this object's
 * monitor, and transport calls also go through the separate lock.
 */
package com.didi.drn.hummerx.socket.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.drn.hummerx.socket.HMXISocketConfiguration;
import com.didi.drn.hummerx.socket.SocketConnectionCoordinator;
import com.didi.drn.hummerx.socket.SocketLog;
import com.didi.sdk.push.PushConnResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class OnePushSocketManager {

    /**
     * The JVM initializes this nested class on the first getInstance call, building the singleton
     * with the push-client transport and a dispatcher that posts each event to the main thread.
     */
    public static final class Holder {
        public static final OnePushSocketManager INSTANCE = new OnePushSocketManager(
                new PushClientSocketTransport(),
                runnable -> new Handler(Looper.getMainLooper()).post(runnable));

        public static OnePushSocketManager get() {
            return INSTANCE;
        }
    }

    public static final int RESULT_OK = 1;
    /**
     * configure returns either this or RESULT_OK, and callers only test for RESULT_OK.
     */
    public static final int RESULT_ERROR = 10;

    public static OnePushSocketManager getInstance() {
        return Holder.get();
    }

    public final Transport transport;
    public final Dispatcher dispatcher;
    /**
     * Separate monitor for transport calls, so startTransportIfCurrent and stopTransport, which a
     * coordinator may run later, serialize with attach and detach.
     */
    public final Object lock = new Object();
    /**
     * Weak keys mean a registration does not keep a listener alive: one no longer referenced
     * elsewhere drops out without being removed.
     */
    public final Set<SocketConnectListener> connectListeners = Collections
            .newSetFromMap(new WeakHashMap<>());
    public final Set<SocketDataListener> dataListeners = Collections
            .newSetFromMap(new WeakHashMap<>());
    /**
     * When null, start runs the transport directly and delivery skips the isActive check; when
     * set, the transport start and stop go through it.
     */
    public SocketConnectionCoordinator coordinator;
    public Context appContext;
    public volatile HMXISocketConfiguration configuration;
    public volatile boolean startRequested;
    // Bumped on every stop; callbacks from an older generation are dropped.
    public volatile long generation;
    /**
     * True from attach until the next stop, so a start right after configure reuses that
     * attachment instead of attaching again.
     */
    public boolean transportStarted;

    public interface Dispatcher {
        void dispatch(Runnable runnable);
    }

    public OnePushSocketManager(Transport transport, Dispatcher dispatcher) {
        this.transport = transport;
        this.dispatcher = dispatcher;
    }

    public synchronized void addConnectListener(SocketConnectListener listener) {
        if (listener != null) {
            connectListeners.add(listener);
        }
    }

    public synchronized void addDataListener(SocketDataListener listener) {
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public final void startTransport() {
        // The generation at attach time is captured in both callbacks. For example, attached at 3,
        // a stop moves it to 4, and any event still queued with 3 is dropped on delivery.
        long startGeneration = generation;
        Events events = new Events() {
            @Override
            public void onConnection(PushConnResult result) {
                dispatcher.dispatch(() -> deliverConnection(startGeneration, result));
            }

            @Override
            public void onData(SocketData data) {
                dispatcher.dispatch(() -> deliverData(startGeneration, data));
            }
        };
        synchronized (lock) {
            transport.attach(appContext, configuration, events);
        }
        transportStarted = true;
    }

    /**
     * Runs on the dispatcher thread. Results arriving after configure but before start are dropped
     * too, because startRequested is still false then.
     */
    public final synchronized void deliverConnection(long expectedGeneration, PushConnResult result) {
        if (generation != expectedGeneration || !startRequested
                || coordinator != null && !coordinator.isActive() || result == null) {
            SocketLog.log("connection dropped stale=" + (generation != expectedGeneration)
                    + " startRequested=" + startRequested + " resultPresent=" + (result != null));
            return;
        }
        SocketLog.log("connection retCode=" + result.getRetCode()
                + " subCode=" + result.getSubCode()
                + " listeners=" + connectListeners.size());
        // Iterates over a copy so a listener may remove itself or others during its callback; the
        // contains check skips any listener removed earlier in the same loop.
        for (SocketConnectListener listener : new ArrayList<>(connectListeners)) {
            if (listener != null && connectListeners.contains(listener)) {
                listener.onConnectionResult(result);
            }
        }
    }

    public final synchronized void deliverData(long expectedGeneration, SocketData data) {
        if (generation != expectedGeneration || !startRequested
                || coordinator != null && !coordinator.isActive() || data == null) {
            SocketLog.log("receive dropped stale=" + (generation != expectedGeneration)
                    + " startRequested=" + startRequested + " dataPresent=" + (data != null));
            return;
        }
        SocketLog.log("receive dispatch generation=" + generation
                + " listeners=" + dataListeners.size());
        // Same copy-and-recheck loop as for connection results, so listeners can unregister from
        // inside onData.
        for (SocketDataListener listener : new ArrayList<>(dataListeners)) {
            if (listener != null && dataListeners.contains(listener)) {
                listener.onData(data);
            }
        }
    }

    public synchronized boolean isConnected() {
        // Reports false whenever no start is requested or the coordinator is inactive, whatever
        // the transport itself says.
        if (!startRequested || coordinator != null && !coordinator.isActive()) {
            return false;
        }
        return transport.isConnected();
    }

    /**
     * Body of the Starter handed to the coordinator, which may call it later. The call is ignored
     * if a stop has bumped the generation, the start request was cleared, or configure replaced
     * the configuration object, compared by identity.
     */
    public final void startTransportIfCurrent(long expectedGeneration,
                                              HMXISocketConfiguration expectedConfiguration,
                                              boolean restartFirst) {
        synchronized (lock) {
            if (generation != expectedGeneration || !startRequested
                    || configuration != expectedConfiguration) {
                return;
            }
            SocketLog.log("transport start restart=" + restartFirst + " generation=" + generation);
            // With restartFirst set, the transport stops its push session before starting it
            // again.
            transport.start(restartFirst);
        }
    }

    public final void stopTransport() {
        synchronized (lock) {
            transport.stop();
        }
    }

    public synchronized void removeConnectListener(SocketConnectListener listener) {
        connectListeners.remove(listener);
    }

    public synchronized void removeDataListener(SocketDataListener listener) {
        dataListeners.remove(listener);
    }

    /**
     * Replacing the coordinator stops the current run first; since the field is still the old
     * coordinator, the transport stop is posted through the old one. Passing the current
     * coordinator again does nothing.
     */
    public synchronized void setCoordinator(SocketConnectionCoordinator nextCoordinator) {
        if (coordinator == nextCoordinator) {
            return;
        }
        stop();
        coordinator = nextCoordinator;
    }

    /**
     * Returns RESULT_ERROR and resets for a missing context or an invalid configuration. It skips
     * work when an equivalent configuration is already running, and otherwise stops, stores the
     * new state and attaches. It never starts the transport, and the stop leaves startRequested
     * false, so start must follow.
     */
    public synchronized int configure(Context context, HMXISocketConfiguration config) {
        if (context == null || config == null || !config.isValid()) {
            SocketLog.log("setup rejected reason=incomplete_configuration");
            reset();
            return RESULT_ERROR;
        }
        // The skip needs a requested start; a matching configuration that was only configured is
        // attached again under a new generation.
        if (configuration != null && configuration.isSameConfig(config) && startRequested) {
            SocketLog.log("setup skipped reason=same_identity_running");
            return RESULT_OK;
        }
        stop();
        appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        configuration = config;
        SocketLog.log("setup type=" + config.getMessageType() + " generation=" + generation);
        try {
            startTransport();
            return RESULT_OK;
        } catch (RuntimeException exception) {
            SocketLog.log("operation failed exception=" + exception.getClass().getSimpleName());
            reset();
            return RESULT_ERROR;
        }
    }

    public synchronized boolean start() {
        // Snapshot of the configuration this start was made for, which the Starter later compares
        // by identity.
        HMXISocketConfiguration runConfiguration = configuration;
        if (runConfiguration == null || appContext == null) {
            SocketLog.log("start rejected reason=not_configured");
            return false;
        }
        // A repeated start returns true without a new generation or a second Starter.
        if (startRequested) {
            SocketLog.log("start skipped reason=already_requested");
            return true;
        }
        // Captured before anything runs, so a stop made before the coordinator calls the Starter
        // turns that call into a no-op.
        long startGeneration = generation;
        startRequested = true;
        boolean coordinated = false;
        try {
            // After a stop, transportStarted is false while the configuration is kept, so this
            // attaches again with the stored configuration; after reset, start has already been
            // refused above.
            if (!transportStarted) {
                startTransport();
            }
            SocketConnectionCoordinator.Starter starter =
                    restartFirst -> startTransportIfCurrent(
                            startGeneration, runConfiguration, restartFirst);
            boolean accepted;
            if (coordinator == null) {
                // Without a coordinator the transport starts at once, with no restart first.
                starter.onStartResult(false);
                accepted = true;
            } else {
                accepted = coordinator.start(configuration, starter);
            }
            coordinated = coordinator != null;
            SocketLog.log("start accepted=" + accepted + " coordinated=" + coordinated);
            // A coordinator refusal rolls back through stop, which clears startRequested and posts
            // the transport stop through that coordinator.
            if (!accepted) {
                stop();
            }
            return accepted;
        } catch (RuntimeException exception) {
            SocketLog.log("operation failed exception=" + exception.getClass().getSimpleName());
            stop();
            return false;
        }
    }

    /**
     * Always returns true; after it, start returns false until configure succeeds again.
     */
    public synchronized boolean reset() {
        stop();
        configuration = null;
        return true;
    }

    /**
     * Every call bumps the generation and detaches, even when nothing was started, so queued
     * events from the old attachment are dropped. For example, 5 becomes 6, and a callback
     * carrying 5 is ignored. The transport's push session is stopped only when a start had been
     * requested.
     */
    public synchronized boolean stop() {
        generation++;
        boolean wasRequested = startRequested;
        SocketLog.log("stop generation=" + generation + " wasRequested=" + wasRequested);
        startRequested = false;
        transportStarted = false;
        synchronized (lock) {
            transport.detach();
        }
        if (wasRequested) {
            Runnable stopRunnable = this::stopTransport;
            if (coordinator == null) {
                stopRunnable.run();
            } else {
                coordinator.post(stopRunnable);
            }
        }
        return true;
    }

    public interface Events {
        void onConnection(PushConnResult result);
        void onData(SocketData data);
    }

    public interface Transport {
        void attach(Context context, HMXISocketConfiguration configuration, Events events);
        void detach();
        boolean isConnected();
        void start(boolean restartFirst);
        void stop();
    }
}
