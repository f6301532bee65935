// Stand-in for the bluetooth collector SDK: how many devices to report and the scan mode.
package com.didichuxing.security.bluetooth;

public class BtParam {
    public final int maxCount;
    public final int scanMode;

    BtParam(int maxCount, int scanMode) {
        this.maxCount = maxCount;
        this.scanMode = scanMode;
    }

    public static class Builder {
        private int maxCount = 20;
        private int scanMode;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public BtParam build() {
            return new BtParam(maxCount, scanMode);
        }
    }
}
