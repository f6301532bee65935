/*
 * Turns the system's screen-on and screen-off broadcasts into monitor events and ignores any other
 * action.
 */
package com.garvilix.prism.monitor.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvilix.prism.monitor.PrismMonitor;
import com.garvilix.prism.monitor.model.EventData;

/**
 * Tells the monitor when the screen turns on or off.
 */
public class ScreenObserver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a null action matches neither branch.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            PrismMonitor.getInstance().postEvent(EventData.EVENT_SCREEN_ON);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            PrismMonitor.getInstance().postEvent(EventData.EVENT_SCREEN_OFF);
        }
    }
}
