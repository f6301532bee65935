/*
 * Singleton that wraps the platform location SDK and spreads its results through the app. init
 * configures one SDK manager and a shared update option at high frequency. requestLocation checks
 * the tracking guard and location permission, then starts updates with this object as the
 * callback. When a callback location is non-null and its r() returns 0, it is recorded, converted
 * to KDLocation, run through a drift filter and handed to every registered listener, and then a
 * city lookup follows. Null or failed locations go to the log and to an analytics event, each
 * throttled by its own timestamp. The interval methods switch the shared option among three modes
 * and remember the chosen mode's interval.
 */
package com.didi.peizhen.base.module.map;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.common.PageTrackHelper;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didi.peizhen.base.module.track.location.HMXLocationNotify;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.MapUtils;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.TimeUtils;
import com.didi.peizhen.base.utils.ValidUtils;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 定位管理
 */
public class DDLocationManager implements DIDILocationListener {


    public static final String GPS_PROVIDER = "gps";

    private static final int DIDI_LOC_TYPE = 1;

    private static final String TAG = "DDLocationManager";

    /**
     * Starting value of mCurrentLocation, so getCurrentLocation returns a non-null object before
     * the first accepted location.
     */
    private static final KDLocation ZERO_LOCATION = new KDLocation(0, 0);

    private static final String MODULE_KEY = "daijia_driver_client_android";

    /**
     * A new location is dropped only when all three limits are exceeded together: accuracy worse
     * than 300, less than 10 seconds since the kept location, and more than 300 meters away from
     * it.
     */
    public static final float DEVIANT_ACCURACY = 300f;
    public static final float DISTANCE_DEVIANT = 300f;
    public static final int DEVIANT_TIME_IN_SECONDS = 10;
    /**
     * Minimum gap between analytics error events, one minute. The log gap below is 4 seconds.
     */
    public static final long TRACKER_ERROR_DURING_OMEGA = DateUtils.MINUTE_IN_MILLIS * 1;

    public static final String EVENT_ID_LOCATION_ERROR = "daijia_location_exception_sw";
    public static final long TRACKER_ERROR_DURING_PLOG = 4 * DateUtils.SECOND_IN_MILLIS;


    /**
     * Replaced only through updateLocationInner, after the validity and drift checks in
     * updateCurrentLocation pass.
     */
    private KDLocation mCurrentLocation = ZERO_LOCATION;

    /**
     * Stays -1, and mCurrentCity stays null, until getCityId reads a non-null result.
     */
    private int mCurrentCityId = -1;

    private String mCurrentCity;

    private static DIDILocationManager mLocManager = null;

    private static DDLocationManager sLocationManager;
    private static DIDILocationUpdateOption mLocUpdateOption;

    /**
     * Listeners are called in list order. addLocationListener keeps at most one entry per
     * listener.
     */
    private List<LocationChangedListener> mLocationListener = new ArrayList<>();

    private boolean bInMockMode;
    /**
     * Starts true. startLocate and stopLocate flip it only when the SDK manager exists.
     */
    private boolean mHasStopLocation = true;
    private Context mContext; //包含application
    private boolean mHasInit = false;

    /**
     * Both timestamps start at 0, so the first error of each kind always passes its throttle.
     */
    private long mLastErrorTrackerOmegaTime;
    private long mLastErrorTrackerPLogTime;
    /**
     * Holds 0 until init, then the b() value of whichever interval mode was last applied.
     */
    private long mCurrentLocInterval;


    public interface LocationChangedListener {
        void onLocationChanged(KDLocation location);
    }

    private DDLocationManager() {
    }


    private static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(BaseApplication.getApplication(), PermissionUtils.LOCATION_PERMISSIONS);
    }

    /**
     * Needs init to have set mLocManager and mLocUpdateOption. HMXLocationNotify is notified even
     * when the SDK manager is null and nothing was started.
     */
    private void startLocate() {
        CoreLog.debug2(TAG, "[startLocate]");
        if (mLocManager != null) {
            mLocManager.w(this);
            mLocManager.L(this, mLocUpdateOption);
            mHasStopLocation = false;
        }
        HMXLocationNotify.notifyStartLocation();
    }


    /**
     * Throttled by time. With the last event at t=0 ms, an error at 30000 ms is skipped and one at
     * 60000 ms is sent. A null err writes placeholder detail and code.
     */
    private void trackerLocationErrorByOmega(ErrInfo err) {
        if (System.currentTimeMillis() - mLastErrorTrackerOmegaTime >= TRACKER_ERROR_DURING_OMEGA) {
            final Event event = Omega.newEvent(EVENT_ID_LOCATION_ERROR);
            event.putAttr("api_level", Build.VERSION.SDK_INT);
            event.putAttr("brand", WsgSecInfo.u(mContext) + ":" + WsgSecInfo.d0(mContext));
            event.putAttr("phone_imei", getDeviceId(mContext));
            event.putAttr("phone_num", LogicProxy.getPhone());
            event.putAttr("app_version", LogicProxy.getAppVersionName());
            event.putAttr("is_foreground", ForebackTracker.getInstance().isForeground() ? 1 : 0);
            if (err != null) {
                event.putAttr("error_detail", err.a());
                event.putAttr("error_code", err.b());
            } else {
                event.putAttr("error_detail", "UnKnow location is null");
                event.putAttr("error_code", "UnKnow");
            }
            Omega.trackEvent(event);
            mLastErrorTrackerOmegaTime = System.currentTimeMillis();
        }
    }

    /**
     * Same throttle pattern with a 4000 ms gap, so an error 3999 ms after the last logged one is
     * not logged.
     */
    private void trackerLocationErrorByPLog(ErrInfo err) {
        if (System.currentTimeMillis() - mLastErrorTrackerPLogTime >= TRACKER_ERROR_DURING_PLOG) {
            if (err == null) {
                CoreLog.error2(TAG, "[onLocationChanged] error : location == null");
            } else {
                CoreLog.error2(TAG, "[onLocationChanged] error : " + err);
                CoreLog.error2(TAG, "[onLocationError]: deviceId = " + getDeviceId(mContext)
                        + "; locationDetail = " + err.a()
                        + "; is_foreground = " + ForebackTracker.getInstance().isForeground());
            }
            mLastErrorTrackerPLogTime = System.currentTimeMillis();
        }
    }


    /**
     * The new location must pass isLatLngInChina, or it is logged and ignored. Example: the kept
     * location is 5 s older, the new accuracy is 500 and the distance is 400 m, so all three
     * limits are exceeded and the location is dropped. With accuracy 50 it is kept. If the kept
     * location fails the check, the new one is accepted without the drift test.
     */
    private void updateCurrentLocation(KDLocation location) {
        if (ValidUtils.isLatLngInChina(location)) {
            if (ValidUtils.isLatLngInChina(mCurrentLocation)) {
                long timeInSeconds = TimeUtils.secondsBetween(mCurrentLocation.time, location.time);
                //两次新位置间的时间差小于10s防漂，这里不加速度的限制
                double distance = MapUtils.distanceMeters(mCurrentLocation.lat,
                        mCurrentLocation.lng, location.lat, location.lng);
                if (!(location.accuracy > DEVIANT_ACCURACY && timeInSeconds < DEVIANT_TIME_IN_SECONDS
                        && distance > DISTANCE_DEVIANT)) {
                    updateLocationInner(location);
                }
            } else {
                updateLocationInner(location);
            }
        } else {
            CoreLog.error2(TAG, "location invalid: " + location);
        }
    }

    private void updateLocationInner(KDLocation location) {
        mCurrentLocation = location;
    }

    /**
     * Listeners get loc even when the drift filter rejected it, so getCurrentLocation can differ
     * from the location listeners just received. The city lookup runs after each accepted
     * callback.
     */
    @Override
    public void onLocationChanged(DIDILocation location) {
        if (location != null && location.r() == 0) {
            GpsInfoManager.getInstance().record(location);

            KDLocation loc = KDLocation.from(location);
            updateCurrentLocation(loc);
            for (LocationChangedListener listener : mLocationListener) {
                if (listener != null) {
                    listener.onLocationChanged(loc);
                }
            }
            // 通过新定位获取城市ID
            getCityId();

        } else {
            trackerLocationErrorByPLog(null);
            trackerLocationErrorByOmega(null);
            return;
        }
    }

    /**
     * SDK error callbacks pass their ErrInfo to both throttled trackers, unlike the null path in
     * onLocationChanged.
     */
    @Override
    public void onLocationError(int errType, ErrInfo err) {
        trackerLocationErrorByPLog(err);
        trackerLocationErrorByOmega(err);
    }

    @Override
    public void onStatusUpdate(String provider, int status, String description) {
    }

    /**
     * Re-adding an existing listener removes it and appends it, which moves it to the end of the
     * call order. Null is ignored.
     */
    public void addLocationListener(LocationChangedListener listener) {
        if (listener != null) {
            if (mLocationListener.contains(listener)) {
                removeLocationListener(listener);
            }
            mLocationListener.add(listener);
        }
    }

    public void removeLocationListener(LocationChangedListener listener) {
        if (listener != null) {
            mLocationListener.remove(listener);
        }
    }

    public KDLocation getCurrentLocation() {
        return mCurrentLocation;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized DDLocationManager getInstance() {
        if (null == sLocationManager) {
            sLocationManager = new DDLocationManager();
        }
        return sLocationManager;
    }

    public KDLocation getLogicValidLocation() {
        return mCurrentLocation;
    }

    /**
     * Runs once, guarded by mHasInit. It keeps the application context and sets the static
     * mLocManager and mLocUpdateOption, which the start and interval methods rely on.
     */
    public void init(Context context) {
        if(!mHasInit){
            mHasInit = true;
            BaseApplication.getApplication();
            mContext = context.getApplicationContext();
            mLocManager = DIDILocationManager.x(context.getApplicationContext());
            mLocManager.Q(Config.LocateMode.HIGH_ACCURATE);
            mLocManager.t(LogicProxy.getUid());
            mLocManager.C(LogicProxy.getAppVersionName());
            mLocUpdateOption = mLocManager.F();
            mLocUpdateOption.g(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
            mCurrentLocInterval = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.b();
            mLocUpdateOption.h(MODULE_KEY);
        }

    }

    /**
     * Order matters. The tracking guard, which needs both conditions true, and the permission
     * check can return early before any init. Init then happens lazily, and updates start last.
     */
    public void requestLocation() {
        CoreLog.debug2(TAG, "DDLocationManager [requestLocation]");
        if (PageTrackHelper.getInstance().isLocationStopped() && PageTrackHelper.getInstance().isTrackingEnabled()) {
            CoreLog.info2(TAG, "safety guard locate has stop");
            return;
        }
        if (!hasPermissions()) {
            CoreLog.debug2(TAG, "requestLocation cancel because has no location permissions");
            return;
        }
        if (!mHasInit) {
            init(BaseApplication.getApplication());
        }
        startLocate();
    }

    /**
     * Unlike startLocate, this does not touch mLocUpdateOption, so it is harmless before init; the
     * stop notification is still sent.
     */
    public void stopLocate() {
        CoreLog.debug2(TAG, "[stopLocate]");
        if (mLocManager != null) {
            mLocManager.w(this);
            mHasStopLocation = true;
        }
        HMXLocationNotify.notifyStopLocation();
    }

    public boolean isStopLocation() {
        return mHasStopLocation;

    }

    public void setInMockMode(boolean b) {
        bInMockMode = b;
    }

    public boolean inMockLocationMode() {
        return bInMockMode;
    }


    public int getCurrentCityId() {
        return mCurrentCityId;
    }

    /**
     * Keeps the previous city name and id when mLocManager is null or returns no result.
     */
    public void getCityId() {
        if (null != mLocManager && mLocManager.o() != null) {
            ReverseGeoResult result = mLocManager.o();
            if (null != result) {
                mCurrentCity = result.city_name;
                mCurrentCityId = result.city_id;
            }
        }
    }

    public String getCurrentCity() {
        return mCurrentCity;
    }

    /**
     * If not yet initialized, it runs init and requestLocation first so that mLocUpdateOption
     * exists before it is changed. requestLocation may still return early on the guard or
     * permission check. It then switches to NORMAL and records that interval.
     */
    public void downLocationInterval() {
        if (!mHasInit) {
            init(BaseApplication.getApplication());
            requestLocation();
        }
        mLocUpdateOption.g(DIDILocationUpdateOption.IntervalMode.NORMAL);
        mCurrentLocInterval = DIDILocationUpdateOption.IntervalMode.NORMAL.b();
        CoreLog.debug2(TAG, "downLocationInterval");

    }

    /**
     * Same lazy-init path as downLocationInterval, switching back to HIGH_FREQUENCY.
     */
    public void upLocationInterval() {
        if (!mHasInit) {
            init(BaseApplication.getApplication());
            requestLocation();
        }
        mLocUpdateOption.g(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        CoreLog.debug2(TAG, "upLocationInterval");
        mCurrentLocInterval = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.b();
    }

    /**
     * Same lazy-init path, switching to LOW_FREQUENCY.
     */
    public void lowestLocationInterval() {
        if (!mHasInit) {
            init(BaseApplication.getApplication());
            requestLocation();
        }
        mLocUpdateOption.g(DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY);
        mCurrentLocInterval = DIDILocationUpdateOption.IntervalMode.LOW_FREQUENCY.b();
        CoreLog.debug2(TAG, "downLocationInterval");
    }

    public long getCurrentLocInterval() {
        return mCurrentLocInterval;
    }

}
