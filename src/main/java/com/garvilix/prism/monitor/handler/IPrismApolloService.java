package com.garvilix.prism.monitor.handler;

/**
 * The remote switches the monitor reads: whether a key is allowed, and a parameter of a namespace.
 */
public interface IPrismApolloService {

    boolean allow(String key);

    <T> T getParams(String namespace, String key, T fallback);
}
