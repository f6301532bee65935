package com.didi.map.sdk.assistant.state;

/** Where a voice-assistant turn is. */
public enum State {
    IDLE,
    LISTENING,
    THINKING,
    BROADCASTRESULT
}
