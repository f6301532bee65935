/*
 * Base record carrying a data type, which the GPS protocols pack into each frame, and a version
 * that starts at 1 unless set.
 */
package com.didi.bluetooth.protocol.base;

import java.io.Serializable;

public class BaseBLEData implements Serializable {
    public static final int DEFAULT_VERSION = 1;
    private int dataType;
    private int version = DEFAULT_VERSION;

    public int getDataType() {
        return dataType;
    }

    public int getVersion() {
        return version;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
