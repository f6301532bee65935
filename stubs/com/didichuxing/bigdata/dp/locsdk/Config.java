// Stand-in for the location SDK: its settings.
package com.didichuxing.bigdata.dp.locsdk;

public class Config {
    public enum LocateMode {
        HIGH_ACCURATE,
        SAVE_POWER
    }
}
