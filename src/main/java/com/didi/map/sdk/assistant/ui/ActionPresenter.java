/*
 * Sends typed text to the assistant server under the source "action_panel" and hands any
 * understood action back to the manager for dispatch.
 */
package com.didi.map.sdk.assistant.ui;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.net.action.ActionResult;

import java.io.IOException;

/** Sends a typed command, as if spoken, and hands the understood action to the page. */
public class ActionPresenter {
    public void sendAction(String text, final NaviAssistManager manager) {
        manager.requestAction(text, "action_panel", new NaviAssistManager.ActionCallback() {
            @Override
            public void onAction(ActionResult result) {
                manager.dispatch(result);
            }

            @Override
            public void onFailure(IOException e) {
                // A failed request is only logged; the caller gets no result and no error.
                NaviAssistantLogger.getInstance().log2sd("ActionPresenter", "send failed: " + e.getMessage());
            }
        });
    }
}
