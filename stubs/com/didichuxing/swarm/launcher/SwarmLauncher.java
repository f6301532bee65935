// Stand-in for the Swarm OSGi host: no OSGi framework runs in this build, so there is no bundle context.
package com.didichuxing.swarm.launcher;

import org.osgi.framework.BundleContext;

public final class SwarmLauncher {

    private static final SwarmLauncher INSTANCE = new SwarmLauncher();

    private SwarmLauncher() {
    }

    public static SwarmLauncher d() {
        return INSTANCE;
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
