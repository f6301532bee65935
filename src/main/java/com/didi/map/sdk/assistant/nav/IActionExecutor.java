package com.didi.map.sdk.assistant.nav;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/** The page that carries out what the assistant understood. */
public interface IActionExecutor {
    void executeAction(ActionResult result);
}
