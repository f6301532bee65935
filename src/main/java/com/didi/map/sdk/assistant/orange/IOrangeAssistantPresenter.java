package com.didi.map.sdk.assistant.orange;

/** Drives the assistant button on a page. */
public interface IOrangeAssistantPresenter {
}
