/*
 * Enumerates two trip types, each carrying a fixed integer id, 1 or 2, returned by getId.
 */
package com.didi.nav.sdk.common.utils;

public enum TripTypeEnum {
    PICKUP(1), //接乘客
    SENDOFF(2); //送乘客

    private final int id;

    private TripTypeEnum(int id) {

        this.id = id;
    }

    public int getId() {
        return id;
    }
}
