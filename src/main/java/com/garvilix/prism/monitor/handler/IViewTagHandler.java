package com.garvilix.prism.monitor.handler;

/**
 * Names a view the monitor reports. The host app sets it on PrismMonitor.
 */
public interface IViewTagHandler {
}
