// Stand-in for the base SDK's Swarm bundle activator: no OSGi bundles ship with this build.
package com.didi.sdk.app.swarm;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    /** The bundles in the app's assets to install; none here. */
    public static final String[] ASSET_BUNDLES = new String[0];

    @Override
    public void start(BundleContext context) {
    }

    @Override
    public void stop(BundleContext context) {
    }
}
