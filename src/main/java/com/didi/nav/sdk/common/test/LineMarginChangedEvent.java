package com.didi.nav.sdk.common.test;

/** New widths (left, right) and heights (top, bottom) of the line-margin strips over the map, in pixels. */
public class LineMarginChangedEvent {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public LineMarginChangedEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
