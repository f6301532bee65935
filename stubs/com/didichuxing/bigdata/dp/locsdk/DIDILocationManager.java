// Stand-in for the location SDK: hands on to Android's LocationManager (the device). Listeners get
// every fix the device's GPS and network providers report, as DIDILocation, on the main thread.
package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class DIDILocationManager {
    /** Error type: the app may not read the location. */
    public static final int ERR_NO_PERMISSION = 101;
    /** Error type: no location provider on the device. */
    public static final int ERR_NO_PROVIDER = 102;

    private static DIDILocationManager instance;

    private final Context context;
    private final LocationManager system;
    private final Map<DIDILocationListener, DIDILocationUpdateOption> listeners = new LinkedHashMap<>();
    private DIDILocation last;
    private ReverseGeoResult reverseGeo;
    private Config.LocateMode locateMode = Config.LocateMode.HIGH_ACCURATE;
    private String uid;
    private String appVersion;
    private boolean useFlp;
    private long requestedInterval = -1;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(DIDILocation.from(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            for (DIDILocationListener l : snapshot().keySet()) {
                l.onStatusUpdate(provider, status, "");
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private DIDILocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.system = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        DIDILocBusinessHelper.getInstance().attach(this.context);
    }

    public static synchronized DIDILocationManager x(Context context) {
        if (instance == null) {
            instance = new DIDILocationManager(context);
        }
        return instance;
    }

    public static DIDILocationManager getInstance(Context context) {
        return x(context);
    }

    /** Sets the locate mode. */
    public void Q(Config.LocateMode mode) {
        locateMode = mode;
    }

    /** Sets the user id. */
    public void t(String uid) {
        this.uid = uid;
    }

    /** Sets the app version. */
    public void C(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUseFlp(boolean useFlp) {
        this.useFlp = useFlp;
    }

    /** A new update option (normal interval). */
    public DIDILocationUpdateOption F() {
        return new DIDILocationUpdateOption();
    }

    /** Starts fixes for the listener at the option's interval; 0 when started, else the error type. */
    public int L(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null) {
            return 0;
        }
        synchronized (this) {
            listeners.put(listener, option == null ? F() : option);
        }
        return start(listener);
    }

    /** Starts fixes for the listener at the normal interval under the module key. */
    public int v(DIDILocationListener listener, String moduleKey) {
        DIDILocationUpdateOption option = F();
        option.h(moduleKey);
        return L(listener, option);
    }

    /** One fix for the listener, which is then removed. */
    public int z(DIDILocationListener listener, String moduleKey) {
        DIDILocationUpdateOption option = F();
        option.h(moduleKey);
        option.f(true);
        option.g(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        return L(listener, option);
    }

    /** Removes the listener; the device updates stop with the last one. */
    public void w(DIDILocationListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
        restart();
    }

    /** Removes every listener and stops the device updates. */
    public void d() {
        synchronized (this) {
            listeners.clear();
        }
        restart();
    }

    /** The last fix (the device's last known one when none came yet), or null. */
    public DIDILocation a() {
        DIDILocation l = last;
        if (l != null) {
            return l;
        }
        Location best = null;
        try {
            for (String provider : system.getProviders(true)) {
                @SuppressLint("MissingPermission") Location loc = system.getLastKnownLocation(provider);
                if (loc != null && (best == null || loc.getTime() > best.getTime())) {
                    best = loc;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : DIDILocation.from(best);
    }

    public DIDILocation getLastKnownLocation() {
        return a();
    }

    /** The last reverse-geocoding result (city), or null. */
    public ReverseGeoResult o() {
        return reverseGeo;
    }

    /** Sets the reverse-geocoding result of the current place. */
    public void setReverseGeoResult(ReverseGeoResult result) {
        reverseGeo = result;
    }

    /** Keeps a reverse-geocoding result that a module (named by key) fetched for the current place. */
    public void I(ReverseGeoResult result, String moduleKey) {
        setReverseGeoResult(result);
    }

    private synchronized Map<DIDILocationListener, DIDILocationUpdateOption> snapshot() {
        return new LinkedHashMap<>(listeners);
    }

    private void dispatch(DIDILocation location) {
        last = location;
        DIDILocBusinessHelper.getInstance().add(location);
        for (Map.Entry<DIDILocationListener, DIDILocationUpdateOption> e : snapshot().entrySet()) {
            if (e.getValue().isOnce()) {
                synchronized (this) {
                    listeners.remove(e.getKey());
                }
            }
            e.getKey().onLocationChanged(location);
        }
        // Listeners may have been removed, or changed their option's interval since they were added.
        restart();
    }

    private int start(DIDILocationListener listener) {
        int result = restart();
        if (result != 0) {
            synchronized (this) {
                listeners.remove(listener);
            }
            listener.onLocationError(result, new ErrInfo(result, result == ERR_NO_PERMISSION
                    ? "no location permission" : "no location provider"));
        }
        return result;
    }

    /** Asks the device for updates at the shortest interval any listener wants, or stops them. */
    @SuppressLint("MissingPermission")
    private synchronized int restart() {
        long interval = Long.MAX_VALUE;
        for (DIDILocationUpdateOption option : listeners.values()) {
            interval = Math.min(interval, option.getInterval().b());
        }
        if (interval == requestedInterval) {
            return 0;
        }
        try {
            system.removeUpdates(systemListener);
            requestedInterval = -1;
            if (listeners.isEmpty()) {
                return 0;
            }
            boolean any = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (system.getProvider(provider) != null) {
                    system.requestLocationUpdates(provider, interval, 0f, systemListener, Looper.getMainLooper());
                    any = true;
                }
            }
            if (!any) {
                return ERR_NO_PROVIDER;
            }
            requestedInterval = interval;
            return 0;
        } catch (SecurityException e) {
            return ERR_NO_PERMISSION;
        }
    }
}
