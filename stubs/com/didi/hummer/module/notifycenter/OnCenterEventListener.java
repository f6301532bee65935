// Stand-in for the Hummer JS engine: told of every event posted to NotifyCenter.
package com.didi.hummer.module.notifycenter;

public interface OnCenterEventListener {
    void a(String key, Object value);
}
