// Stand-in for the Swarm OSGi host: no OSGi framework runs in this build, so there is no bundle context;
// launch() starts the activator without one and reports the framework as started.
package com.didichuxing.swarm.launcher;

import android.app.Application;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

import java.lang.reflect.Proxy;

public final class SwarmLauncher {

    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private SwarmLauncher() {
    }

    public static SwarmLauncher d() {
        return INSTANCE;
    }

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    /** Starts the activator (no bundles are installed) and reports STARTED, or ERROR if it fails. */
    public void launch(Application app, BundleActivator activator, String[] assetBundles, FrameworkListener listener) {
        Bundle system = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[]{Bundle.class},
                (proxy, method, args) -> method.getName().equals("toString") ? "system bundle" : null);
        FrameworkEvent event;
        try {
            activator.start(null);
            event = new FrameworkEvent(FrameworkEvent.STARTED, system, null);
        } catch (Exception e) {
            event = new FrameworkEvent(FrameworkEvent.ERROR, system, e);
        }
        if (listener != null) {
            listener.frameworkEvent(event);
        }
    }

    /** The framework. */
    public SwarmLauncher c() {
        return this;
    }

    /** The framework's bundle context; null while no framework runs. */
    public BundleContext L() {
        return null;
    }
}
