// Stand-in for the native map engine's log switch: the level handed to the engine (0 = off).
package com.didi.hawaii.mapsdkv2.core;

public final class EngineLogSwitch {
    public static int level;

    private EngineLogSwitch() {
    }
}
