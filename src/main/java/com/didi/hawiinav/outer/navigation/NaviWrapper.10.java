package com.didi.hawiinav.outer.navigation;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.outer.json.NavigationPlannerJson;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didi.util.CrashTryCatcher;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

@Keep
@ClassLogInject(methodModifiers = 1, methodReg = "\\w*")
public class NaviWrapper implements INaviWrapper {

    /**
     * Holds the one search started for this wrapper. SearchRouteTask clears it when it finishes or
     * is cancelled, so a null here means no such search is pending.
     */
    private SearchRouteTask searchRouteTask;

    private NavigationFlag navigationFlag;

    private Context context;

    /**
     * Route search whose listeners get begin and finish callbacks. If it ends with no routes, it
     * starts a regular route calculation unless the fallback is disabled. Listeners must be added
     * before execution, because onPreExecute notifies only those present then.
     */
    public class SearchRouteTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor>> {

        public String requestId;

        public boolean cancelled = false;

        public ArrayList<OnNavigationPlanListener> listeners = new ArrayList<OnNavigationPlanListener>();

        public LatLng start;

        public LatLng end;

        public float bearing;

        public boolean avoidCongestion;

        public boolean avoidHighway;

        public boolean avoidTolls;

        public boolean useTraffic;

        public List<LatLng> waypoints;

        public int strategy;

        public int mode;

        public float speed;

        public String plate;

        public int vehicleType;

        public int vehicleLevel;

        public int routeGroupId;

        public String routeExtra;

        public OnNavigationDataDownloaderJson downloader;

        public SearchRouteTask(LatLng $start, LatLng $end, float $bearing, boolean $avoidCongestion, boolean $avoidHighway, boolean $avoidTolls, boolean $useTraffic, List<LatLng> $waypoints, int $strategy, int $mode, float $speed, String $plate, int $vehicleType, int $vehicleLevel) {
            this.start = $start;
            this.end = $end;
            this.bearing = $bearing;
            this.avoidCongestion = $avoidCongestion;
            this.avoidHighway = $avoidHighway;
            this.avoidTolls = $avoidTolls;
            this.useTraffic = $useTraffic;
            this.waypoints = $waypoints;
            this.strategy = $strategy;
            this.mode = $mode;
            this.speed = $speed;
            this.plate = $plate;
            this.vehicleType = $vehicleType;
            this.vehicleLevel = $vehicleLevel;
        }

        /**
         * Reads the field directly, so the task passed in must be non-null.
         */
        public static String requestIdOf(SearchRouteTask task) {
            return task.requestId;
        }

        public void setRequestId(String $requestId) {
            this.requestId = $requestId;
        }

        public String getRequestId() {
            return requestId;
        }

        public boolean isSearchCancelled() {
            return cancelled;
        }

        /**
         * Null listeners are ignored, so the list holds only non-null entries.
         */
        public void addListener(OnNavigationPlanListener $listener) {
            if ($listener != null) {
                listeners.add($listener);
            }
        }

        @Override
        public ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            try {
                NavigationPlannerJson json = new NavigationPlannerJson(null, NaviWrapper.this.navigationFlag.getFlag());
                json.setDownloader(downloader);
                // Feed the latest location fixes into the global GPS history before planning.
                List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(20);
                if (locations != null) {
                    for (DIDILocation location : locations) {
                        if (location != null) {
                            NavigationGpsDescriptor descriptor = new NavigationGpsDescriptor();
                            descriptor.longitude = location.getLongitude();
                            descriptor.latitude = location.getLatitude();
                            descriptor.provider = location.getProvider();
                            descriptor.accuracy = location.getAccuracy();
                            descriptor.direction = location.getBearing();
                            descriptor.velocity = location.getSpeed();
                            descriptor.time = location.getTime();
                            NavigationGlobal.addGpsDescriptor(descriptor);
                        }
                    }
                }
                NavigationPlanResult result = json.searchRoute(NaviWrapper.this.context, start, this.end, bearing,
                        avoidCongestion, avoidHighway, avoidTolls, useTraffic, waypoints, mode, speed, plate,
                        vehicleType, vehicleLevel, "", 0L, false, 0, null, false);
                if (result != null) {
                    ArrayList<NavigationPlanDescriptor_V2> routes = result.routes;
                    // routeGroupId and routeExtra change only when at least one route came back.
                    // Otherwise they keep their earlier values, which is 0 and null on a first
                    // run.
                    if (routes != null && routes.size() > 0) {
                        routeGroupId = result.routeGroupId;
                        routeExtra = result.routeExtra;
                        // The routes are copied into a new list, so later changes to result.routes
                        // do not reach the listeners.
                        return new ArrayList<>(result.routes);
                    }
                }
            } catch (Exception e) {
                CrashTryCatcher.report(e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.log("hw", "SearchRouteTask for FirstVoice start");
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onBeginToSearch();
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor> navigationPlanDescriptors) {
            super.onPostExecute(navigationPlanDescriptors);
            HWLog.log("hw", "SearchRouteTask for FirstVoice end");
            // The request id is cleared before the cancelled check, so even a cancelled search
            // ends with an empty id.
            requestId = "";
            // A cancelled search returns here, which skips clearing the listeners and the outer
            // field below.
            if (cancelled) {
                return;
            }
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onFinishToSearch(new SearchRouteResultWrapper.Builder()
                            .setRoutes(navigationPlanDescriptors)
                            .setRouteGroupId(String.valueOf(routeGroupId))
                            .setRouteExtra(routeExtra)
                            .build());
                    if (navigationPlanDescriptors != null && navigationPlanDescriptors.size() > 0) {
                        HWLog.log("hw", "route size = " + navigationPlanDescriptors.size()
                                + " ,RouteStartNaviSentence = "
                                + navigationPlanDescriptors.get(0).getRouteStartNaviSentence());
                    }
                }
            }
            listeners.clear();
            // The field is cleared before any fallback starts, so a new search can take the slot.
            NaviWrapper.this.searchRouteTask = null;
            // Without a result, fall back to a regular route calculation.
            if (navigationPlanDescriptors == null && !ApolloHawaii.isFallbackSearchDisabled()) {
                NaviWrapper.this.calculateRoute(0);
            }
        }

        /**
         * This cancels whichever task the outer field holds, not necessarily this instance, and
         * then clears that field. Once cancelled is true, onPostExecute returns before notifying
         * listeners, so no fallback search starts.
         */
        public void cancelSearch(boolean $cancelled) {
            this.cancelled = $cancelled;
            NaviWrapper.this.searchRouteTask.cancel(true);
            NaviWrapper.this.searchRouteTask = null;
        }

        public void setDownloader(OnNavigationDataDownloaderJson $downloader) {
            this.downloader = $downloader;
        }

    }

    /**
     * Route search like SearchRouteTask, but it has no request id, sends no route extra, starts no
     * fallback, and never touches the outer searchRouteTask field.
     */
    public class SearchRouteSubTask extends MapTask<Void, Integer, ArrayList<NavigationPlanDescriptor>> {

        public boolean cancelled = false;

        public ArrayList<OnNavigationPlanListener> listeners = new ArrayList<OnNavigationPlanListener>();

        public LatLng start;

        public LatLng end;

        public float bearing;

        public boolean avoidCongestion;

        public boolean avoidHighway;

        public boolean avoidTolls;

        public boolean useTraffic;

        public List<LatLng> waypoints;

        public int strategy;

        public int mode;

        public float speed;

        public String plate;

        public int vehicleType;

        public int vehicleLevel;

        public int routeGroupId;

        public OnNavigationDataDownloaderJson downloader;

        public SearchRouteSubTask(LatLng $start, LatLng $end, float $bearing, boolean $avoidCongestion, boolean $avoidHighway, boolean $avoidTolls, boolean $useTraffic, List<LatLng> $waypoints, int $strategy, int $mode, float $speed, String $plate, int $vehicleType, int $vehicleLevel) {
            this.start = $start;
            this.end = $end;
            this.bearing = $bearing;
            this.avoidCongestion = $avoidCongestion;
            this.avoidHighway = $avoidHighway;
            this.avoidTolls = $avoidTolls;
            this.useTraffic = $useTraffic;
            this.waypoints = $waypoints;
            this.strategy = $strategy;
            this.mode = $mode;
            this.speed = $speed;
            this.plate = $plate;
            this.vehicleType = $vehicleType;
            this.vehicleLevel = $vehicleLevel;
        }

        /**
         * Null listeners are ignored.
         */
        public void addListener(OnNavigationPlanListener $listener) {
            if ($listener != null) {
                listeners.add($listener);
            }
        }

        @Override
        public ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            try {
                NavigationPlannerJson json = new NavigationPlannerJson(null, NaviWrapper.this.navigationFlag.getFlag());
                json.setDownloader(downloader);
                // A non-zero strategy is sent to the planner as type 20001.
                NavigationPlanResult result = json.searchRoute(NaviWrapper.this.context, start, this.end, bearing,
                        avoidCongestion, avoidHighway, avoidTolls, useTraffic, waypoints, mode, speed, plate,
                        strategy == 0 ? 0 : 20001, vehicleLevel, "", 0L, false, 0, null, false);
                if (result != null) {
                    ArrayList<NavigationPlanDescriptor_V2> routes = result.routes;
                    if (routes != null && routes.size() > 0) {
                        routeGroupId = result.routeGroupId;
                        // routeGroupId is updated only when at least one route came back.
                        return new ArrayList<>(result.routes);
                    }
                }
            } catch (Exception e) {
                CrashTryCatcher.report(e);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            HWLog.log("hw", "SearchRouteSubTask start");
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onBeginToSearch();
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<NavigationPlanDescriptor> navigationPlanDescriptors) {
            super.onPostExecute(navigationPlanDescriptors);
            HWLog.log("hw",
                    new StringBuilder().append("SearchRouteSubTask end ")
                    .append(navigationPlanDescriptors == null ? "route null"
                            : "route size \uff1a " + navigationPlanDescriptors.size()).toString());
            // A cancelled sub-search returns without notifying listeners and keeps its listener
            // list.
            if (cancelled) {
                return;
            }
            for (OnNavigationPlanListener listener : listeners) {
                if (listener != null) {
                    listener.onFinishToSearch(new SearchRouteResultWrapper.Builder()
                            .setRoutes(navigationPlanDescriptors)
                            .setRouteGroupId(String.valueOf(routeGroupId))
                            .build());
                }
            }
            listeners.clear();
        }

        /**
         * Cancels only this instance, unlike SearchRouteTask.cancelSearch.
         */
        public void cancelSearch(boolean $cancelled) {
            this.cancelled = $cancelled;
            cancel(true);
        }

        public void setDownloader(OnNavigationDataDownloaderJson $downloader) {
            this.downloader = $downloader;
        }

    }

    /**
     * Forwards each request-state callback unchanged to the matching post method on the enclosing
     * wrapper.
     */
    public class NavigationRequestStateImpl implements NavigationWrapper.OnNavigationRequestStateListener {

        @Override
        public void onBeginToSearch2(@NonNull NavigationStateWrapper $wrapper) {
            NaviWrapper.this.postOnBeginToSearch($wrapper);
        }

        @Override
        public void onFinishToSearch2(@NonNull NavigationStateWrapper $wrapper) {
            NaviWrapper.this.postOnFinishToSearch($wrapper);
        }

        @Override
        public void onCancel(@NonNull NavigationStateWrapper $wrapper) {
            NaviWrapper.this.postOnCancel($wrapper);
        }

        @Override
        public void onTimeout(@NonNull NavigationStateWrapper $wrapper) {
            NaviWrapper.this.postOnTimeout($wrapper);
        }

    }

}
