/*
 * Holds process-wide socket setup state (application context, configuration provider, overrides
 * and a weakly held lifecycle delegate) and drives the shared OnePushSocketManager singleton from
 * it. The instance lifecycle methods first check the delegate. If one is still reachable it
 * handles the call; otherwise the class resolves a configuration and configures or starts the
 * manager itself. Call initialize before setup so that a provider and context exist, and set up
 * before starting, because start fails without a stored configuration. Each instance owns one
 * connect listener and one data listener, which startObserving registers with the manager and
 * stopObserving removes.
 */
package com.didi.drn.hummerx.socket;

import android.content.Context;

import com.didi.drn.hummerx.socket.manager.OnePushSocketManager;
import com.didi.drn.hummerx.socket.manager.SocketConnectListener;
import com.didi.drn.hummerx.socket.manager.SocketDataListener;

import java.lang.ref.WeakReference;

public class SocketServiceImpl implements SocketService {

    /**
     * Shared by every instance and cleared by both initialize and tearDown, so overrides never
     * carry over into a fresh initialization.
     */
    public static final SocketConfigurationOverrides configurationOverrides =
            new SocketConfigurationOverrides();
    public static volatile Context appContext;
    public static volatile SocketConfigurationProvider configurationProvider;
    /**
     * Weak so that a delegate nobody else references can be collected; get() then returns null and
     * every lifecycle call falls back to the manager.
     */
    public static volatile WeakReference<SocketLifecycleDelegate> lifecycleDelegate =
            new WeakReference<>(null);
    public final SocketConnectListener connectListener;
    public final SocketDataListener dataListener;
    /**
     * Guarded by this instance's monitor; it stops a second startObserving from adding the
     * listeners again and logging twice.
     */
    public boolean observing;

    public SocketServiceImpl(Context context,
                             SocketConnectListener connectListener,
                             SocketDataListener dataListener) {
        this.connectListener = connectListener;
        this.dataListener = dataListener;
    }

    public static synchronized void initialize(Context context, SocketConfigurationProvider provider) {
        configurationOverrides.clear();
        // The application context is preferred, with the given context as fallback when
        // getApplicationContext returns null; a null argument leaves appContext null, which
        // configure later rejects.
        appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        configurationProvider = provider;
        SocketLog.log("initialize providerPresent=" + (provider != null));
    }

    public static void setCoordinator(SocketConnectionCoordinator coordinator) {
        OnePushSocketManager.getInstance().setCoordinator(coordinator);
    }

    public static void setLifecycleDelegate(SocketLifecycleDelegate delegate) {
        lifecycleDelegate = new WeakReference<>(delegate);
    }

    /**
     * The provider's configuration, or null when no provider is set, goes through the overrides;
     * anything missing or invalid resets the manager so an older configuration cannot stay active.
     * Returns true only when configure reports RESULT_OK.
     */
    public static synchronized boolean setupFromProvider() {
        SocketConfigurationProvider provider = configurationProvider;
        HMXISocketConfiguration configuration =
                configurationOverrides.resolve(provider == null ? null : provider.getConfiguration());
        if (configuration != null && configuration.isValid()) {
            return OnePushSocketManager.getInstance().configure(
                    appContext, configuration) == OnePushSocketManager.RESULT_OK;
        }
        SocketLog.log("setup rejected reason=incomplete_host_configuration");
        OnePushSocketManager.getInstance().reset();
        return false;
    }

    /**
     * Start runs only after a successful setup, so a failed setup never starts a transport with
     * stale configuration.
     */
    public static boolean setupAndStart() {
        if (!setupFromProvider()) {
            return false;
        }
        return OnePushSocketManager.getInstance().start();
    }

    /**
     * Drops overrides and resets the manager, which stops any run and forgets the configuration;
     * the result is whatever reset returns.
     */
    public static synchronized boolean tearDown() {
        configurationOverrides.clear();
        return OnePushSocketManager.getInstance().reset();
    }

    public static boolean stopManager() {
        return OnePushSocketManager.getInstance().stop();
    }

    @Override
    public boolean stop() {
        // A live delegate takes over stop entirely, and the manager is not touched here.
        SocketLifecycleDelegate delegate = lifecycleDelegate.get();
        if (delegate != null) {
            return delegate.stop();
        }
        return stopManager();
    }

    @Override
    public boolean start() {
        SocketLifecycleDelegate delegate = lifecycleDelegate.get();
        if (delegate != null) {
            return delegate.start();
        }
        return setupAndStart();
    }

    @Override
    public boolean setup(HMXISocketConfig config) {
        SocketLifecycleDelegate delegate = lifecycleDelegate.get();
        // The gate applies only while a delegate is reachable; without one, setup always goes on
        // to the provider.
        if (delegate != null && !delegate.isSetupAllowed()) {
            SocketLog.log("DRN setup rejected reason=host_lifecycle_gate");
            return false;
        }
        boolean result;
        // Same monitor as the static synchronized methods, so reading the provider, applying
        // overrides and configuring cannot interleave with initialize, setupFromProvider or
        // tearDown.
        synchronized (SocketServiceImpl.class) {
            SocketConfigurationProvider provider = configurationProvider;
            HMXISocketConfiguration base = provider == null ? null : provider.getConfiguration();
            // An unusable base configuration tears everything down, overrides included, while
            // rejected overrides below return without changing the manager.
            if (base == null || !base.isValid()) {
                tearDown();
                return false;
            }
            HMXISocketConfiguration resolved = configurationOverrides.apply(base, config);
            if (resolved == null) {
                SocketLog.log("DRN setup rejected reason=invalid_overrides");
                return false;
            }
            result = OnePushSocketManager.getInstance().configure(
                    appContext, resolved) == OnePushSocketManager.RESULT_OK;
        }
        return result;
    }

    /**
     * Idempotent: a second call while observing returns before touching the manager.
     */
    public synchronized void startObserving() {
        if (observing) {
            return;
        }
        observing = true;
        SocketLog.log("DRN observing started");
        OnePushSocketManager.getInstance().addConnectListener(connectListener);
        OnePushSocketManager.getInstance().addDataListener(dataListener);
    }

    @Override
    public boolean isConnected() {
        return OnePushSocketManager.getInstance().isConnected();
    }

    /**
     * Safe to call when not observing, since removing an absent listener from the manager's sets
     * does nothing.
     */
    public synchronized void stopObserving() {
        observing = false;
        SocketLog.log("DRN observing stopped");
        OnePushSocketManager.getInstance().removeConnectListener(connectListener);
        OnePushSocketManager.getInstance().removeDataListener(dataListener);
    }

}
