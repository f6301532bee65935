package com.didi.map.sdk.assistant.orange;

/** A presenter of a page with a text box: the button hides while the keyboard is up. */
public interface IKeyboardPresenter extends IOrangeAssistantPresenter {
    boolean isKeyboardShow();
}
