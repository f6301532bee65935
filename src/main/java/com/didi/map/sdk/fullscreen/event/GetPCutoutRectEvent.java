package com.didi.map.sdk.fullscreen.event;

import android.graphics.Rect;

/** The display cutout's bounds, posted to the screen's widgets. */
public class GetPCutoutRectEvent {
    public final Rect rect;

    public GetPCutoutRectEvent(Rect rect) {
        this.rect = rect;
    }
}
