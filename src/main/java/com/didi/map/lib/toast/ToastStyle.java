/*
 * Holds a toast's layout resource, its gravity and the x and y offsets from that gravity, all
 * fixed at construction.
 */
package com.didi.map.lib.toast;

/** A toast's layout and where it shows. */
public class ToastStyle {
    public final int layout;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public ToastStyle(int layout, int gravity, int xOffset, int yOffset) {
        this.layout = layout;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
