package com.didi.map.sdk.fullscreen.event;

public class GetPCutoutRectEvent {
}
