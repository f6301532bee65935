package com.didi.hawaii.mapsdkv2.view;

/**
 * A job that runs on the GL thread in the next frame (see MapRender.queueRenderEvent).
 */
public interface RenderTask extends Runnable {
}
