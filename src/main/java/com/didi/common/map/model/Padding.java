/*
 * Immutable four-sided int inset in left, top, right, bottom constructor order; no unit or range
 * is checked.
 */
package com.didi.common.map.model;

/** A Padding of the map facade. */
public class Padding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
