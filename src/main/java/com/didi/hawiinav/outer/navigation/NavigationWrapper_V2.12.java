package com.didi.hawiinav.outer.navigation;
import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {
    public final List<LatLng> routePoints;
    public DIDILocationListener locationListener;
    public boolean cancelled;
    public boolean started;
    public boolean ready;
    public int cacheCount;
    public int failCount;
    public NavigationWrapper.OnTrafficForPushListener trafficPushListener;
    public long lastTrafficTime;
    public SearchRouteTask routeSearchTask;
    public SearchPassengerMutilRouteTask passengerMultiRouteTask;
    public String[] routeIds;
    public boolean autoSetNaviMode;
    public long lastGpsVoiceTime = 0;
    public boolean isSceneChanged;
    public int currentLocation;
    public boolean addToMapEnabled;
    public int gpsLostCount;
    /**
     * Declared volatile so that a write on one thread is seen by reads on other threads.
     */
    public volatile boolean cancelRequested = false;
    public Runnable timeoutRunnable;

    @NonNull
    public final INavigationManager navigationManager;

    public final Runnable cleanupRunnable;


    public class SearchRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {

        public final boolean fromNavigation;
        public boolean cancelFlag = false;
        public int retryCount;
        public int errorCode = -1;
        public List<LatLng> passedPoints = null;
        public boolean busy = false;
        public final WayOutTrackerManager wayOutTracker = new WayOutTrackerManager();
        public String requestId;

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchRouteTask start");
            if (isSearchCancelled()) {
                HWLog.info("hw", "isCancel() = true," + isStopping(NavigationWrapper_V2.this) + "," + busy);
                return;
            }
            if (fromNavigation) {
                setRerouteQueued(NavigationWrapper_V2.this, false);
                if (getNavigationLostListener(NavigationWrapper_V2.this) != null) {
                    // The listener must receive the search state from before the reset. Read it
                    // before the state and NavigationGlobal_V2.searchCount are set back to 0
                    // below.
                    int f = getNavigationFlag2(NavigationWrapper_V2.this).getSearchState();
                    getNavigationLostListener(NavigationWrapper_V2.this).onBeginToSearch(f);
                    NavigationGlobal_V2.searchCount = 0;
                    getNavigationFlag2(NavigationWrapper_V2.this).setSearchState(0);

                    // The 5000 ms timeout is only scheduled when a navigation-lost listener
                    // exists, navigation is active and cancelFlag is set. Without a listener, no
                    // timeout is posted.
                    if (isNavigationActive(NavigationWrapper_V2.this) && cancelFlag) {
                        notifyStateI(NavigationWrapper_V2.this, getNavigationState(NavigationWrapper_V2.this, retryCount));
                        getHandler(NavigationWrapper_V2.this).postDelayed(timeoutRunnable, 5000);
                    }
                }
            } else {
                if (getPlanListener(NavigationWrapper_V2.this) != null) {
                    getPlanListener(NavigationWrapper_V2.this).onBeginToSearch();
                }
            }
            // When the task is cancelled, this early return also skips the base class's
            // onPreExecute, so the base pre-execute step never runs for it.
            super.onPreExecute();
        }
    }


    public class SearchMultiRouteTask extends
            MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {

        public boolean skipSearch = false;
        public int preference = 0;
        public List<LatLng> viaPoints = null;
        public int resultCode = -1;
        public boolean taskCancelled = false;
        public String cityName = null;
        public boolean requestCanceled = false;
        public String extraParam = null;

        // 判断是否应该终止当前路线规划请求
        private boolean shouldAbort() {
            // This checks taskCancelled, not requestCanceled. requestCanceled does not abort the
            // task; it is passed through to searchRoute.
            return isStopping(NavigationWrapper_V2.this) || taskCancelled;
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            if (shouldAbort()) {
                return null;
            }

            if (skipSearch) {
                return null;
            }
            // A search is only attempted for the "bus" route id or when a last GPS fix exists.
            // Otherwise the method returns null without any request.
            if (getRouteId2(NavigationWrapper_V2.this).equals("bus")
                    || getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                float speed = 0;
                LatLng latLng = null;
                int bearing = 0;
                float altitude = 0;
                // For "bus" with no GPS fix, the request goes out with a null start point and zero
                // speed, bearing and altitude.
                if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                    latLng = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    bearing = (int) getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    altitude = getLastGpsDescriptor(NavigationWrapper_V2.this).altitude;
                }
                try {
                    HWLog.d("navdev" , "SearchMultiRouteTask");
                    NavigationPlanResult result = getNaviModel2(NavigationWrapper_V2.this).searchRoute(
                            getContext(NavigationWrapper_V2.this), latLng, getLastLatLng(NavigationWrapper_V2.this),
                            speed,
                            isVoiceOn(NavigationWrapper_V2.this),
                            isOffRoute(NavigationWrapper_V2.this),
                            isSpeaking(NavigationWrapper_V2.this),
                            isArrived(NavigationWrapper_V2.this),
                            viaPoints,
                            bearing, altitude, getRouteId2(NavigationWrapper_V2.this), -5, preference, cityName,
                            getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId(), extraParam, requestCanceled);
                    if (result == null) {
                        return null;
                    }

                    // resultCode keeps its initial -1 unless a non-null result arrives. It is
                    // written here on the worker thread and read in onPostExecute.
                    resultCode = result.code;
                    return result.routes;
                } catch (Exception ex) {
                    Check.fail("导航网络请求");
                    // IOException and its subclasses are only marked as a failed request. Any
                    // other exception is also sent to the crash reporter. Either way the task
                    // yields null.
                    if (!IOException.class.isAssignableFrom(ex.getClass())) {
                        CrashTryCatcher.report(ex);
                    }
                }

            }
            return null;
        }

        public boolean isRequestCanceled() {
            return requestCanceled;
        }

        public void setRequestCanceled(boolean canceled) {
            this.requestCanceled = canceled;
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            super.onPostExecute(result);
            HWLog.info("navsdk", "SearchMultiRouteTask end");
            // Success is only recorded for a non-empty route list, but setDynamicNavData is still
            // called with a null or empty result.
            if (result != null && result.size() > 0) {
                Check.success("导航网络请求");
                Check.success("多路线请求是否成功");
            }
            setDynamicNavData(-5, result);
            // Only code 999 is forwarded to the navigation listener, as the string "999".
            if (resultCode == 999) {
                if (getNavigationListener(NavigationWrapper_V2.this) != null) {
                    getNavigationListener(NavigationWrapper_V2.this).onSearchResultCode(String.valueOf(resultCode));
                }
            }
        }

        public synchronized void setSkipSearch(boolean skipSearch) {
            this.skipSearch = skipSearch;
        }

        public synchronized void setPreference(int preference) {
            this.preference = preference;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public synchronized void setExtraParam(String param) {
            this.extraParam = param;
        }

        public void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchMultiRouteTask start");
            // Aborting here skips the base class's onPreExecute, just as in SearchRouteTask.
            if (shouldAbort()) {
                return;
            }

            super.onPreExecute();
        }
    }

    public class SearchDynamicRouteTask extends
            MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor_V2>> {

        public boolean skipSearch = false;
        public int preference = 0;
        public List<LatLng> viaPoints = null;
        public boolean requestCanceled = false;
        public String searchTag = "";

        // 判断是否应该终止当前路线规划请求
        private boolean shouldAbort() {
            // Unlike SearchMultiRouteTask, this task aborts on requestCanceled. It always sends
            // false, and a null extra parameter, to searchRoute.
            return isStopping(NavigationWrapper_V2.this) || requestCanceled;
        }

        @Override
        public ArrayList<NavigationPlanDescriptor_V2> doInBackground(Void... params) {
            if (shouldAbort()) {
                return null;
            }

            if (skipSearch) {
                return null;
            }
            if (getRouteId2(NavigationWrapper_V2.this).equals("bus")
                    || getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                float speed = 0;
                LatLng latLng = null;
                int bearing = 0;
                float altitude = 0;
                if (getLastGpsDescriptor(NavigationWrapper_V2.this) != null) {
                    speed = getLastGpsDescriptor(NavigationWrapper_V2.this).speed;
                    latLng = new LatLng(getLastGpsDescriptor(NavigationWrapper_V2.this).latitude,
                            getLastGpsDescriptor(NavigationWrapper_V2.this).longitude);
                    bearing = (int) getLastGpsDescriptor(NavigationWrapper_V2.this).bearing;
                    altitude = getLastGpsDescriptor(NavigationWrapper_V2.this).altitude;
                }

                try {
                    HWLog.d("navdev" , "SearchDynamicRouteTask");
                    NavigationPlanResult result = getNaviModel2(NavigationWrapper_V2.this).searchRoute(
                            getContext(NavigationWrapper_V2.this), latLng, getLastLatLng(NavigationWrapper_V2.this),
                            speed,
                            isVoiceOn(NavigationWrapper_V2.this),
                            isOffRoute(NavigationWrapper_V2.this),
                            isSpeaking(NavigationWrapper_V2.this),
                            isArrived(NavigationWrapper_V2.this),
                            viaPoints,
                            bearing, altitude, getRouteId2(NavigationWrapper_V2.this), 5,
                            preference, searchTag, getNavigationManager(NavigationWrapper_V2.this).getCurrentRouteId(), null, false);
                    if (result == null) {
                        return null;
                    }
                    return result.routes;
                } catch (Exception ex) {
                    Check.fail("导航网络请求");
                    if (!IOException.class.isAssignableFrom(ex.getClass())) {
                        CrashTryCatcher.report(ex);
                    }
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor_V2> result) {
            HWLog.info("navsdk", "SearchDynamicRouteTask end");
            // Any pending recalculation runnable is dropped before the result is applied, so it
            // cannot start another search after this one has finished.
            getHandler(NavigationWrapper_V2.this).removeCallbacks(getRecalcRunnable(NavigationWrapper_V2.this));
            Check.success("导航网络请求");
            super.onPostExecute(result);
            // The 5 must match the value passed to searchRoute in doInBackground.
            setDynamicNavData(5, result);
        }

        public synchronized void setSkipSearch(boolean skipSearch) {
            this.skipSearch = skipSearch;
        }

        public synchronized void setPreference(int preference) {
            this.preference = preference;
        }

        public void setSearchTag(String searchTag) {
            this.searchTag = searchTag;
        }

        public void setViaPoints(List<LatLng> viaPoints) {
            this.viaPoints = viaPoints;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            HWLog.info("navsdk", "SearchDynamicRouteTask start");
            if (shouldAbort()) {
                return;
            }
            super.onPreExecute();
        }
    }

    // Runnable that carries an int type tag
    public abstract class TypeRunnable implements Runnable {
        public int type = 0;

        /**
         * Package-private, so only code in this package can declare subclasses.
         */
        TypeRunnable() {}
    }

}
