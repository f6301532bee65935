/*
 * Receives the display cutout's bounds; FullscreenUtils passes an empty Rect when there is none.
 */
package com.didi.map.sdk.fullscreen.listener;

import android.graphics.Rect;

public interface GetPCutoutRectListener {
    void onGetPCutoutRect(Rect rect);
}
