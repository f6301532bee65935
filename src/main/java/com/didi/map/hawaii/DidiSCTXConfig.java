package com.didi.map.hawaii;

/** Settings of the shared route, shared by every instance. */
public final class DidiSCTXConfig {
    /** Whether the track the car has driven is erased from the drawn route. */
    public static volatile boolean BEST_BOUND_SWITCH = false;

    private DidiSCTXConfig() {
    }
}
