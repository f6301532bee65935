/*
 * Rendering surface contract: request a redraw, queue plain or render-task events, and expose the
 * Android Context.
 */
package com.didi.hawaii.mapsdkv2;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.hawaii.mapsdkv2.view.RenderTask;

@Keep
public interface MapRender {
    void requestRender();

    void queueEvent(final Runnable event);

    void queueRenderEvent(final RenderTask task);

    Context getContext();
}
