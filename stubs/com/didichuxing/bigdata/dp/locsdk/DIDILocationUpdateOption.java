// Stand-in for the location SDK: how often a listener wants fixes, and for which module.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY(1000),
        NORMAL(3000),
        LOW_FREQUENCY(9000),
        BATTERY_SAVE(36000);

        private final long interval;

        IntervalMode(long interval) {
            this.interval = interval;
        }

        /** The interval in ms. */
        public long b() {
            return interval;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private String moduleKey = "";
    private boolean once;

    /** Sets the interval. */
    public void g(IntervalMode mode) {
        interval = mode;
    }

    public IntervalMode getInterval() {
        return interval;
    }

    /** Sets the module key. */
    public void h(String key) {
        moduleKey = key;
    }


    /** Whether one fix is wanted and then the listener is removed. */
    public void f(boolean once) {
        this.once = once;
    }

    public boolean isOnce() {
        return once;
    }
}
