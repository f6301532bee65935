// Stand-in for the Hummer JS engine: a custom performance value of a page.
package com.didi.hummer.adapter.tracker;

public class PerfCustomInfo {
    public final String key;
    public final String name;
    public final String unit;
    public final Object value;

    public PerfCustomInfo(String key, String name, String unit, Object value) {
        this.key = key;
        this.name = name;
        this.unit = unit;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "(" + key + ")=" + value + unit;
    }
}
