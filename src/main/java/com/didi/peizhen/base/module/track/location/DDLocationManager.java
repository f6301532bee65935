/*
 * Wraps a DIDILocationManager so that one HMDDTrackLocationListener receives location, status and
 * error callbacks, with each location wrapped in an HMDDTrackLocation. init must run first to
 * obtain the manager. Before that, request and remove calls find it null and skip every manager
 * call. Requests and removals run inside Runnables handed to UIThreadUtil.h. The listener can be
 * set or replaced at any time, because each callback reads the field when it fires.
 */
package com.didi.peizhen.base.module.track.location;

import android.content.Context;

import com.didi.hummer.utils.UIThreadUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

public class DDLocationManager {

    /**
     * Passed to option.h on every request, so all requests from this class carry the same key.
     */
    private static final String MODULE_KEY = "TRACK_UPLOAD_SDK_DJ";

    private DIDILocationManager locationManager;

    private HMDDTrackLocationListener hmddTrackLocationListener;

    /**
     * A single adapter instance, so every w and L call receives the same listener object.
     */
    private DIDILocationListener didiLocationListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            // Callbacks that arrive before a listener is set, or after it is set to null, are
            // dropped instead of failing.
            if (hmddTrackLocationListener != null) {
                hmddTrackLocationListener.onLocationChanged(new HMDDTrackLocation(location));
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String description) {
            if (hmddTrackLocationListener != null) {
                hmddTrackLocationListener.onStatusUpdate(provider, status, description);
            }
        }

        @Override
        public void onLocationError(int errorCode, ErrInfo errInfo) {
            if (hmddTrackLocationListener != null) {
                // errInfo.b() and errInfo.a() are forwarded in that order as the second and third
                // arguments.
                hmddTrackLocationListener.onLocationError(errorCode, errInfo.b(), errInfo.a());
            }
        }
    };

    private void removeLocationUpdatesAsync() {
        UIThreadUtil.h(new Runnable() {
            @Override
            public void run() {
                if (locationManager != null) {
                    locationManager.w(didiLocationListener);
                }
            }
        });
    }

    private void requestLocationUpdatesAsync(final DIDILocationUpdateOption.IntervalMode mode) {
        UIThreadUtil.h(new Runnable() {
            @Override
            public void run() {
                // Calls w with the adapter before building the new option and calling L, so a
                // repeated request with another mode hands over that same adapter again.
                if (locationManager != null) {
                    locationManager.w(didiLocationListener);
                }
                DIDILocationUpdateOption option = new DIDILocationUpdateOption();
                option.h(MODULE_KEY);
                option.f(true);
                option.g(mode);
                if (locationManager != null) {
                    locationManager.L(didiLocationListener, option);
                }
            }
        });
    }

    public void init(Context context) {
        // Only the first call obtains the manager, and later calls keep it even when given another
        // Context. It passes the application context rather than the caller's Context.
        if (locationManager == null) {
            locationManager = DIDILocationManager.x(context.getApplicationContext());
        }
    }

    public void removeLocationUpdates() {
        removeLocationUpdatesAsync();
    }

    public void requestLocationUpdates(DIDILocationUpdateOption.IntervalMode mode) {
        requestLocationUpdatesAsync(mode);
    }

    public void setTrackLocationListener(HMDDTrackLocationListener listener) {
        hmddTrackLocationListener = listener;
    }

}
