package com.garvilix.prism.monitor.handler;

/**
 * Tells the monitor which views hold a page's content. The host app sets it on PrismMonitor.
 */
public interface IViewContainerHandler {
}
