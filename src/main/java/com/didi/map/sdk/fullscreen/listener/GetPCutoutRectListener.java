package com.didi.map.sdk.fullscreen.listener;

public interface GetPCutoutRectListener {
}
