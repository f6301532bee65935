package com.didi.common.map.model;

/** A HeatOverlayOptions of the map facade. */
public class HeatOverlayOptions {
    private Object data;

    public HeatOverlayOptions data(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }
}
