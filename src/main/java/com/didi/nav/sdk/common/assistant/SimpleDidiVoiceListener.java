package com.didi.nav.sdk.common.assistant;

/** Listener of the voice panel shown inside the navigation card; callers override what they need. */
public class SimpleDidiVoiceListener {
}
