/*
 * Fetches driving routes from the navigation wrapper for an order, keeps the first result's spoken
 * sentence for a limited time, and separately measures route distance for a start/destination
 * pair. reqestNaviRoute clears the stored state, checks the option, stores it with its order id
 * and current location values, and starts a search with the shared listener and downloader. The
 * wrapper calls doParamGet to build request parameters from the stored option, and
 * onFinishToSearch keeps any non-empty route list. getNavigationTTS and getCurrentRoutes later
 * read that list. All three are gated by openBeforeVoice, while requestNaviRouteDistance uses its
 * own callbacks and shares no fields.
 */
package com.didi.map.sdk.sharetrack.soso;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.common.navigation.data.DriverNavType;
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback;
import com.didi.map.sdk.sharetrack.common.ApolloUtil;
import com.didi.map.sdk.sharetrack.external.INaviRouteProvider;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Its fields are shared between the request methods and the callbacks the wrapper invokes, so a
 * new request overwrites what earlier callbacks read.
 */
@Keep
public class DDNaviRouteProviderImpl implements INaviRouteProvider {
    private static final String TAG = "DDNaviRouteProviderImpl";

    private Context mContext;
    private INaviWrapper naviWrapper;
    /**
     * Last accepted request option, read by doParamGet when the wrapper asks for parameters rather
     * than when the search is started.
     */
    private NaviOption option;

    /**
     * Holds only a non-empty route list from the latest search, and is cleared by each gated
     * reqestNaviRoute call.
     */
    private ArrayList<NavigationPlanDescriptor> currentRoutes;
    /**
     * An empty string means no pending order; getCurrentRoutes clears it on every call.
     */
    private String currentOrderId = "";
    /**
     * Set by every reqestNaviRoute call, even when the gate is off, and measured against
     * ApolloUtil.getTTSTimeOut() in getNavigationTTS.
     */
    private long lastReqTime = 0;

    private boolean res = true;

    /**
     * Parameter source for searches started by reqestNaviRoute.
     */
    private OnNavigationDataDownloaderJson onNavigationDataDownloaderJson = new OnNavigationDataDownloaderJson() {

        @Override
        public void onRouteGet(byte[] data) throws Exception {

        }

        @Override
        public DriverRouteParamReq doParamGet() {
            // build param
            MR2Log.info(TAG, "DDNaviRouteProviderImpl-Downloader-doParamGet");
            DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
            // The option field is null before any accepted request and after a rejected one. In
            // that case the request carries only source(0), with no endpoints.
            if (option != null) {
                NavigationGpsDescriptor from = new NavigationGpsDescriptor();
                from.latitude = DDNaviRouteProviderImpl.this.option.start.latitude;
                from.longitude = DDNaviRouteProviderImpl.this.option.start.longitude;
                NavigationGpsDescriptor to = new NavigationGpsDescriptor();
                to.latitude = DDNaviRouteProviderImpl.this.option.destination.latitude;
                to.longitude = DDNaviRouteProviderImpl.this.option.destination.longitude;
                // Source 2 tags this path, while the distance check uses 7 and the no-option
                // fallback uses 0. A null info would give order id "" and stage 0.
                builder.autoNav(false).naviEngine(DriverNavType.DIDI_NATIVE.toString()).bizType(option.sid)
                        .clientVersion(option.clientVersion).driverId(String.valueOf(option.driverId))
                        .from(from).to(to).orderId(option.info == null ? "" : option.info.getOrderId()).orderStage(option.info == null ? 0 : option.info.getOrderStage())
                        .remark(option.phone).ticket(option.driverTicket).traverId(option.traverId).source(2);
            } else {
                builder.source(0);
            }
            DriverRouteParamReq req = builder.build();
            return req;
        }
    };

    /**
     * Listener for searches started by reqestNaviRoute. Its only state change is storing routes.
     */
    private INaviWrapper.OnNavigationPlanListener onNavigationPlanListener = new INaviWrapper.OnNavigationPlanListenerEmptyImpl(){

        @Override
        public void onFinishToSearch(SearchRouteResultWrapper result) {
            ArrayList<NavigationPlanDescriptor> routes = null;
            if(result != null) {
                routes = result.getRoutes();
                result.getErrMessage();
            }
            new StringBuilder().append("onFinishToSearch-").append(routes);
            // A null or empty result leaves currentRoutes as it was, which after a gated request
            // is null.
            if (routes != null && routes.size() > 0) {
                currentRoutes = routes;
                MR2Log.info(TAG, "onFinishToSearch=" + currentRoutes.size());
            }
        }

        @Override
        public void onBeginToSearch() {
        }

        @Override
        public void onRetryFail() {
        }

    };

    @Keep
    public DDNaviRouteProviderImpl(Context context) {
        // The wrapper is built from the passed context, while mContext keeps the application
        // context for location lookups.
        mContext = context.getApplicationContext();
        naviWrapper = NavCreater.createNaviWrapper(context);
    }

    /**
     * True only when the navigation API version is 1 and reqBeforeTTS is on. When false, requests
     * do nothing and both getters return their empty values.
     */
    private boolean openBeforeVoice(){
        if(ApolloUtil.getNavApiVersion() == 1 && ApolloUtil.reqBeforeTTS()){
            return true;
        }
        return false;
    }


    /**
     * Hands out the routes once per accepted order. A matching id returns the stored list, which
     * may still be null if no search has finished, and clears the id. Any other call also clears
     * it and returns null. Example: after a request for "A", getCurrentRoutes("A") returns the
     * routes, and a second call returns null.
     */
    public ArrayList<NavigationPlanDescriptor> getCurrentRoutes(String orderId){
        if(openBeforeVoice()){
            ArrayList<NavigationPlanDescriptor> routes = currentRoutes;
            if(!TextUtils.isEmpty(currentOrderId) && currentOrderId.equals(orderId)){
                currentOrderId = "";
                return routes;
            }
        }
        currentOrderId = "";
        return null;
    }

    /**
     * Returns the first stored route's sentence only inside the time window after the last
     * request. Otherwise it returns "".
     */
    @Override
    public String getNavigationTTS() {
        MR2Log.info(TAG, "getNavigationTTS=" + currentOrderId);
        if(openBeforeVoice()){
            if(currentRoutes != null && currentRoutes.size() > 0){
                String tts = currentRoutes.get(0).m();
                if(!TextUtils.isEmpty(tts)){
                    MR2Log.info(TAG, "getStartNaviSentence=" + tts);
                    // Example: with a timeout of 3000 ms, a call 2500 ms after the request returns
                    // the sentence and logs the event, while a call at 3500 ms returns "". The
                    // logged OrderID is "" if getCurrentRoutes already ran.
                    if(ApolloUtil.getBeforeTTS() == 1 && (System.currentTimeMillis() - lastReqTime) < ApolloUtil.getTTSTimeOut()){
                        Map<String, Object> params = new HashMap<>();
                        params.put("OrderID", currentOrderId);
                        params.put("TTS", tts);
                        params.put("traceid", NavigationGlobal.GlobalOmega.e);
                        Omega.trackEvent("hawaii_navi_pickup_firsttts", params);
                        return tts;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Nothing happens unless openBeforeVoice is true. Results arrive through
     * onNavigationPlanListener and are read later via the getters.
     */
    @Override
    public void reqestNaviRoute(NaviOption option) {
        lastReqTime = System.currentTimeMillis();
        if(openBeforeVoice()){
            // Earlier order state is dropped before the input is validated. A rejected option
            // leaves no order id, routes or option behind, and doParamGet then falls back to source(0)
            // instead of reusing stale values.
            currentOrderId = "";
            currentRoutes = null;
            this.option = null;
            // Each of these early returns leaves the state fully cleared, so getters see no order
            // and no routes.
            if (naviWrapper == null) {
                return;
            }
            if (option == null) {
                return;
            }
            if (option.start == null) {
                return;
            }
            if (option.destination == null) {
                return;
            }
            if (option.info == null) {
                return;
            }
            this.option = option;
            currentOrderId = option.info.getOrderId();
            MR2Log.info(TAG, "requestNaviRoute=" + currentOrderId);
            // Zero values are sent when the location manager returns no location.
            float speed = 0;
            int bearing = 0;
            float accuracy = 0.0f;
            DIDILocation mLocation = DIDILocationManager.x(mContext).a();
            if (mLocation != null) {
                speed = mLocation.o();
                bearing = (int) mLocation.m();
                accuracy = mLocation.B();
            }

            // Passes the stored order id together with the shared listener and downloader, so a
            // later request replaces the option that doParamGet reads.
            naviWrapper.startExtraRouteSearch(currentOrderId, onNavigationPlanListener, onNavigationDataDownloaderJson,
                    new com.didi.map.outer.model.LatLng(option.start.latitude, option.start.longitude),
                    new com.didi.map.outer.model.LatLng(option.destination.latitude, option.destination.longitude), speed,
                    false, false, true, true, null, 0, bearing, accuracy, "car", 0, 0);
        }
    }

    /**
     * Works regardless of openBeforeVoice and touches no stored fields. The callback must be
     * non-null, because it is called on every outcome.
     */
    @Override
    public void requestNaviRouteDistance(final NaviOption option, final CheckDistanceCallback callback) {
        if (option == null || option.start == null || option.destination == null) {
            callback.onFailure();
            // The log names only the first missing piece, checked in the same order as the
            // condition above.
            String s = "requestNaviRouteDistance onFailure,cause,";
            if (option == null) {
                s += "option == null";
            } else if (option.start == null) {
                s += "option.start == null";
            } else if (option.destination == null) {
                s += "option.destination == null";
            }
            MR2Log.info(TAG, s);
            return;
        }
        float speed = 0;
        int bearing = 0;
        float accuracy = 0.0f;
        DIDILocation mLocation = DIDILocationManager.x(mContext).a();
        if (mLocation != null) {
            speed = mLocation.o();
            bearing = (int) mLocation.m();
            accuracy = mLocation.B();
        }

        // The search uses a per-call listener and downloader and a null order id, so distance
        // checks never change currentRoutes. Several trailing arguments differ from
        // reqestNaviRoute's call.
        naviWrapper.startExtraRouteSearch(null, new INaviWrapper.OnNavigationPlanListenerEmptyImpl(){

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper result) {
                ArrayList<NavigationPlanDescriptor> routes = null;
                if(result != null) {
                    routes = result.getRoutes();
                    result.getErrMessage();
                }
                new StringBuilder().append("onFinishToSearch-").append(routes);
                // Only the first route is used, and its value is passed to checkDistance. A null
                // or empty list reports onFailure instead.
                if (routes != null && routes.size() > 0) {
                    new StringBuilder().append("Distance-").append(routes.get(0).e().c());
                    callback.checkDistance(routes.get(0).e().c());
                    MR2Log.info(TAG, "onFinishToSearch=" + routes.size());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onRetryFail() {
            }

        }, new OnNavigationDataDownloaderJson() {
            @Override
            public void onRouteGet(byte[] data) throws Exception {
            }

            @Override
            public com.didi.navi.outer.json.DriverRouteParamReq doParamGet() {
                // build param
                MR2Log.info(TAG, "CheckDistance-Downloader-doParamGet");
                com.didi.navi.outer.json.DriverRouteParamReq.Builder builder = new com.didi.navi.outer.json.DriverRouteParamReq.Builder();
                // This reads the captured method parameter, not the option field, so concurrent
                // route requests do not affect it. Source 7 tags distance checks.
                if (option != null) {
                    NavigationGpsDescriptor from = new NavigationGpsDescriptor();
                    from.latitude = option.start.latitude;
                    from.longitude = option.start.longitude;
                    NavigationGpsDescriptor to = new NavigationGpsDescriptor();
                    to.latitude = option.destination.latitude;
                    to.longitude = option.destination.longitude;
                    builder.autoNav(false).naviEngine(DriverNavType.DIDI_NATIVE.toString()).bizType(option.sid)
                            .clientVersion(option.clientVersion).driverId(String.valueOf(option.driverId))
                            .from(from).to(to).orderId(option.info == null ? "" : option.info.getOrderId()).orderStage(option.info == null ? 0 : option.info.getOrderStage())
                            .remark(option.phone).ticket(option.driverTicket).traverId(option.traverId).source(7);
                } else {
                    builder.source(0);
                }
                com.didi.navi.outer.json.DriverRouteParamReq req = builder.build();
                return req;
            }
        },
                new com.didi.map.outer.model.LatLng(option.start.latitude, option.start.longitude),
                new com.didi.map.outer.model.LatLng(option.destination.latitude, option.destination.longitude), speed,
                false, false, true, true, null, 1, bearing, accuracy, "car", 20001, 0);
    }

}
