package com.didi.drn.hummer.framework.engine.notifycenter;

/**
 * Hears the events the DRN pages send to native code.
 */
public interface OnNotifyCenterEventListener {
    void onReceiveNotifyCenterEvent(String namespace, String key, NotifyCenterEvent event);
}
