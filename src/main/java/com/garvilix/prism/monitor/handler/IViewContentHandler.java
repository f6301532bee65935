package com.garvilix.prism.monitor.handler;

/**
 * Reads the content of a view the monitor reports. The host app sets it on PrismMonitor.
 */
public interface IViewContentHandler {
}
