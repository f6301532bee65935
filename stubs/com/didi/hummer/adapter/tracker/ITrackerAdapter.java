// Stand-in for the Hummer JS engine: tracks page performance.
package com.didi.hummer.adapter.tracker;

public interface ITrackerAdapter {
    /** Tracks a custom performance value of the page. */
    void k(String pageUrl, PerfCustomInfo info);
}
