package com.didi.map.sdk.assistant.ui;

/** The command panel of the assistant. */
public interface IActionView {
}
