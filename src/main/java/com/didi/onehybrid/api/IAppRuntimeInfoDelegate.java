package com.didi.onehybrid.api;

/**
 * Facts about the host app that a page's metrics carry.
 */
public interface IAppRuntimeInfoDelegate {

    String getBehaviorId();

    String getLaunchState();

    String getNet();

    String getBrand();
}
