/*
 * Receives whether one requested camera focus succeeded.
 */
package com.didi.safety.onesdk.business.callback;

public interface IFocusCallback {
    void onFocus(boolean success);
}
