/*
 * Receives queryCallState's answer: true while a call is ongoing.
 */
package com.didi.drn.hummerx.phone;

public interface PhoneBooleanCallback {
    void onResult(boolean inPhone);
}
