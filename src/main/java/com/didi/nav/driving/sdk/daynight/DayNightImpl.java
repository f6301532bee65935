/*
 * Polls on the main looper while at least one listener is registered: the first listener starts an
 * immediate check, each check reschedules itself a minute later, and removing the last listener
 * cancels the pending one. The first check only records a baseline, so listeners hear only of a
 * real change between two checks.
 */
package com.didi.nav.driving.sdk.daynight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.daynight.DayNightManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Day or night at the car's last known place, from the sun. While listeners are registered it
 * checks once a minute and tells them when it turns.
 */
public class DayNightImpl implements IDayNight {
    static final long CHECK_INTERVAL_MS = 60_000L;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may unregister from inside onDayNightChanged without breaking
     * the loop over the list.
     */
    private final List<OnDayNightAutoChangedListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null means no check has run since polling started, which holds back a notification on the
     * first reading.
     */
    private Boolean last;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean night = isNight();
            if (last != null && last != night) {
                for (OnDayNightAutoChangedListener listener : listeners) {
                    listener.onDayNightChanged(night);
                }
            }
            last = night;
            // Rescheduling stops once the list is empty, a second stop beside removeCallbacks in
            // unregisterListener.
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public DayNightImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void registerListener(OnDayNightAutoChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (listeners.size() == 1) {
                // Resetting last makes a restart take a fresh baseline instead of reporting a
                // change that happened while nobody listened.
                last = null;
                handler.post(check);
            }
        }
    }

    @Override
    public void unregisterListener(OnDayNightAutoChangedListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(check);
        }
    }

    /** Day when the place is unknown. */
    @Override
    public boolean isNight() {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location != null && DayNightManager.isNight(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
