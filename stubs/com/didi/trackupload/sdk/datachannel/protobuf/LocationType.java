// Stand-in for the track upload SDK's location source enum (its wire values).
package com.didi.trackupload.sdk.datachannel.protobuf;

public enum LocationType {
    LOC_GPS(1), LOC_NET(2), LOC_OTHER(3);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
