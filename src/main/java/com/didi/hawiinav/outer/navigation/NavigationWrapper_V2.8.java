package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.manager.AvoidTrafficManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.outer.wrapper.NavigationWrapperUtil_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.constant.MapParamConstant;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationConfiguration;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android-side navigation wrapper. It forwards settings to the navigation manager, the navigation
 * view and the map, and keeps the route, traffic and start-point state they share. Several paths
 * check ApolloHawaii flags and either hand the whole call to naviModel or run the older in-class
 * logic.
 */
public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {

    public static final int DEFAULT_FLAG = 0;
    /**
     * The frame rate used while navigating: 6 when the render-drop-frame flag is on, otherwise 2.
     * It is fixed when the class loads.
     */
    public static final int NAVI_FPS = ApolloHawaii.IS_RENDER_DROP_FRAME ? 6 : 2;
    public static final int DEFAULT_MODE = 0;
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_ADVANCED = 2;

    /**
     * Read and written across threads, so it is volatile and every read sees the latest write.
     */
    public static volatile NavigationWrapper_V2 instance;

    public final Trafficer trafficer;
    public final Context context;
    public final INaviContract.IModel naviModel;
    public String[] routeIds;
    public int naviState;
    public SameRouteAdapter sameRouteAdapter;
    public INavigationView navigationView;
    public boolean autoSetNaviMode;
    public OnNavigationListener navigationListener;
    public OnNavigationPlanListener planListener;
    public OnNavigationRequestStateListener requestStateListener;
    public OnMultiRouteListener multiRouteListener;
    public OnTrafficForPushListener trafficPushListener;
    @NonNull
    public final NavigationFlag navigationFlag;
    public final Handler handler;
    public Runnable deferredRunnable;
    public final Runnable stopRunnable;

    public boolean addToMapEnabled;
    public boolean is3D;
    public boolean isSceneChanged;
    public boolean boIsNavigation;
    @NonNull
    public final AvoidTrafficManager avoidTrafficManager;
    public boolean isAvoidJam;
    public boolean isStartingNavi;
    public boolean isPaused;
    public int lastIndex;
    public final List<LatLng> routePoints;
    public volatile boolean isCalcPaused;
    public LatLng lastLatLng;
    public boolean isGpsWeak;
    public long recordTime;
    public int routeState;
    public long lastTrafficTime;

    public final Runnable gpsStatusCheckRunnable;

    @NonNull
    public final INavigationManager navigationManager;


    @Override
    public void setNaviFixingProportion2D(float xProportion, float yProportion) {
        // Clamps both proportions into [0, 1]. For example, x = 1.4 becomes 1 and y = -0.2 becomes
        // 0. NaN is not clamped, because every comparison with NaN is false.
        if (xProportion < 0f) {
            xProportion = 0f;
        } else if (xProportion > 1f) {
            xProportion = 1f;
        }
        if (yProportion < 0) {
            yProportion = 0f;
        } else if (yProportion > 1f) {
            yProportion = 1f;
        }
        if (navigationView != null) {
            navigationView.setNaviFixingProportion2D(xProportion, yProportion);
        }
    }

    @Override
    public void setNaviMissionListener(final NaviMissionListener listener) {
        if (null != navigationView) {
            HWLog.d("cc", "setNaviMissionListener" + listener);
            navigationView.setNaviMissionListener(listener);
        }
    }

    @Override
    public void setNaviRoute(NavigationPlanDescriptor descriptor) {
        setRouteCurrrent((NavigationPlanDescriptor_V2) descriptor);
        showNaviOverlay(false);
    }

    public void setNaviScene() {
        navigationManager.setNaviScene();
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Each side gets bufferDistance added to the caller's value. With the default of 20, left
        // = 10 becomes marginLeft = 30. Bottom is stored in mapPaddingBottom.
        marginLeft = bufferDistance + left;
        marginTop = bufferDistance + top;
        marginRight = bufferDistance + right;
        mapPaddingBottom = bufferDistance + bottom;

        // Records that margins have been set at least once, whether or not a map or view exists
        // yet.
        hasLineMargin = true;

        DidiMap diditmap = getDidiMap();
        if (diditmap != null) {
            diditmap.setMapPadding(marginLeft, marginRight, marginTop, mapPaddingBottom, true);
        }

        if (navigationView != null) {
            HWLog.info("navsdk", "setNavigationLineMargin() called with: left = [" + marginLeft
                    + "], right = [" + marginTop + "], top = [" + marginRight + "], bom = [" + mapPaddingBottom + "]");
            navigationView.setNavigationLineMargin(marginLeft, marginTop, marginRight, mapPaddingBottom);
            // The view receives the raw values without bufferDistance, in addition to the buffered
            // margins above.
            navigationView.setRawLineMargin(left, right, top, bottom);
            navigationView.applyLineMargin(NavigationConfiguration.lineMarginMode, false);
        }

        setNaviBarHighAndBom(marginRight, mapPaddingBottom);
    }

    public boolean hasLineMargin;
    public final Rect lineOffsetRect;

    @Override
    public void setNavigationLineMargin3DOffset(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        lineOffsetRect.left = paddingLeft;
        lineOffsetRect.right = paddingRight;
        // Top is reduced by 10dp converted to pixels. At a density of 2.0, a paddingTop of 100
        // becomes about 80. The other three sides are kept as given.
        lineOffsetRect.top = paddingTop - DisplayUtils.dip2px(context, 10F);
        lineOffsetRect.bottom = paddingBottom;

        if (navigationView != null) {
            navigationView.setNavigationLineMargin3DOffset(lineOffsetRect.left, lineOffsetRect.right, lineOffsetRect.top, paddingBottom);
        }
    }

    public int navigationLineWidth;

    @Override
    public void setNavigationLineWidth(int lineWidth) {
        // The width is always stored, but it reaches the view only when it is positive. A value of
        // 0 or less leaves the view unchanged.
        navigationLineWidth = lineWidth;
        if (navigationView != null && lineWidth > 0) {
            navigationView.setNavigationLineWidth(lineWidth);
        }
    }

    public static int bufferDistance = 20;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int mapPaddingBottom;

    @Override
    public void setNavigationOverlayEnable(boolean enable) {
        addToMapEnabled = enable;
    }

    @Override
    public void setNavigationRequestStateCallback(OnNavigationRequestStateListener listener) {
        requestStateListener = listener;
        naviModel.setNavigationRequestStateCallback(listener);
    }

    @Override
    public void setOffRouteEnable(boolean passMatch) {
        isPaused = passMatch;
    }

    @Override
    public void setOnMultiRouteCallback(final OnMultiRouteListener multiRouteListener) {
        this.multiRouteListener = multiRouteListener;
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener listener) {
        navigationManager.setOverSpeedListener(listener);
    }

    @Override
    public boolean setPassPointNavMode(int naviMode) {
        navigationManager.setPassPointNavMode(naviMode);
        return true;
    }

    public void setPullNewRoute(boolean isPullNewRoute) {
        if (isPullNewRoute) {
            // true maps to navi type 0 and false maps to navi type 1.
            setNaviType(0);
        } else {
            setNaviType(1);
        }
    }

    @Override
    public void setRealDayNight(boolean isNightMode) {
        navigationFlag.setRealDayNight(isNightMode);
        // Removing before posting leaves at most one pending stopRunnable, however often the mode
        // is toggled.
        handler.removeCallbacks(stopRunnable);
        handler.post(stopRunnable);
    }

    public void setReasonForUnreasonableRouteIcon(final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonMap) {
        // Runs later on the handler's thread. Changes made to reasonMap before it runs are seen by
        // the map.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DidiMap diditmap = getDidiMap();
                if (diditmap != null) {
                    HWLog.info("setReasonForUnreasonableRouteIcon", "reasonMap.size=" + reasonMap.size());
                    diditmap.setReasonIcons(reasonMap);
                }
            }
        });
    }

    @Override
    public void setRoadNameMarkerVisible(boolean visible) {
        if (navigationView != null) {
            navigationView.setRoadNameMarkerVisible(visible, null);
        }
    }

    public void setRouteCurrentStartNavi(NavigationPlanDescriptor_V2 routeNavi) {
        setRouteCurrrent(routeNavi);
    }

    public NavigationPlanDescriptor_V2 currentRoute;

    public void setRouteCurrrent(final NavigationPlanDescriptor_V2 route) {
        // routeIds holds the previous and the current route id
        if (route != null && routeIds != null && !route.getRouteId().equals(routeIds[0])) {
            routeIds[0] = routeIds[1];
            routeIds[1] = route.getRouteId();
        }

        // onRouteChange fires only when a listener is set and the id differs from currentRoute's,
        // or when there is no current route. A null route never fires it.
        if (null != route && navigationListener != null) {
            if (currentRoute != null) {
                if (!currentRoute.getRouteId().equals(route.getRouteId())) {
                    HWLog.info("nav", "onRouteChange lastid=" + currentRoute.getRouteId() + ",newid=" + route.getRouteId());
                    navigationListener.onRouteChange(route);
                }
            } else {
                HWLog.info("nav", "onRouteChange ,newid=" + route.getRouteId());
                navigationListener.onRouteChange(route);
            }
        }

        // Assigned even when route is null, so a null route clears the current one.
        currentRoute = route;
        if (null != route) {
            // The route id goes to naviModel or to trafficer, depending on the flag, never to
            // both.
            if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
                naviModel.setRouteId(route.getRouteId());
            } else {
                if (trafficer != null) {
                    trafficer.setRouteId(route.getRouteId());
                }
            }
        }

        if (route != null) {
            cacheExtendData(route.extendData);
            navigationManager.setRoute(route, false);
        } else {
            navigationManager.stopNavi();
        }

        // The view refreshes only while navigating. Before startNavi the new route is only stored.
        if (boIsNavigation) {
            if (navigationView != null) {
                navigationView.refreshRoute();
                navigationView.refreshOverlay();
            }
        }
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        navigationManager.setRouteDownloader(downloader);
        naviModel.setRouteDownloader(downloader);
    }

    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener listener) {
        planListener = listener;
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean isDefault) {
        isSceneChanged = isDefault;
    }

    @Override
    public void setSimTickCountCallBack(boolean isSimTickCount) {
        navigationManager.setSimTickCountCallBack(isSimTickCount);
    }

    public NavigationGpsDescriptor gpsDescriptor;

    @Override
    public void setStartPosition(NavigationGpsDescriptor startPoint) {
        // A null start point is reported and ignored, and the previous gpsDescriptor is kept.
        if (null == startPoint) {
            String warnMessage = "NavigationManager setStartPoint null: " + Log.getStackTraceString(new Exception());
            NaviUtil.reportError(null, "setStartPoint", warnMessage);
            return;
        }

        // A zero latitude or longitude is only reported, and the point is still stored below.
        if (startPoint.latitude == 0 || startPoint.longitude == 0) {
            String warnMessage = "NavigationManager setStartPoint latitude=" + startPoint.latitude + ",longitude=" + startPoint.longitude;
            NaviUtil.reportError(null, "setStartPoint", warnMessage);
        }

        // Fields are copied into this class's own descriptor, so later changes to startPoint do
        // not affect it.
        if (gpsDescriptor == null) {
            gpsDescriptor = new NavigationGpsDescriptor();
        }
        gpsDescriptor.latitude = startPoint.latitude;
        gpsDescriptor.longitude = startPoint.longitude;
        gpsDescriptor.accuracy = startPoint.accuracy;
        gpsDescriptor.direction = startPoint.direction;
        gpsDescriptor.time = startPoint.time;
        gpsDescriptor.velocity = startPoint.velocity;
    }

    @Override
    public void setTestData(byte[] testData) {
        NavigationPlanResult result = naviModel.setTestData(testData);
        if (result != null) {
            ArrayList<NavigationPlanDescriptor_V2> routeList = result.routes;
            if (routeList != null && routeList.size() > 0) {
                // Only the first route is used. It gets the same-route proxy only while a traverId
                // is set, and the proxy is null when no adapter exists.
                if (routeList.get(0) != null && !StringUtil.isEmpty(NavigationWrapperUtil_V2.traverId)) {
                    routeList.get(0).setNaviRouteProxy(sameRouteAdapter == null ? null : sameRouteAdapter.getNaviRouteProxy());
                }

                setRouteCurrrent(routeList.get(0));
                // The overlay is shown on the handler's thread, after the route has been set on
                // this thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NavigationWrapper_V2.this.showNaviOverlay(false, MODE_FULL_SCREEN);
                    }
                });
                handler.removeCallbacks(deferredRunnable);
                if (planListener != null) {
                    planListener.onFinishToSearch(getArrayList(routeList), String.valueOf(result.resultCode), null);
                }
            }
        }
    }

    @Override
    public void setTrafficData(final NavigationData data) {
        // The traffic error runnable restarts on every delivery while avoiding jams, even when
        // data is null.
        if (isAvoidJam) {
            startTrafficErrorRunnable();
        }

        if (data != null) {
            lastTrafficTime = HWSystem.currentTime();
            // Route traffic carries a parsed status. Otherwise the status comes from decoding
            // trafficBytes, and events are applied only when that status is non-empty.
            if (data.isRouteTraffic) {
                if (navigationManager != null) {
                    if (data.trafficData != null) {
                        setTrafficData2(data.trafficEvents, data.trafficData.status);
                        navigationManager.updateTraffic(data.trafficData, data.trafficRouteId);
                    }
                }

                navigationManager.updateRouteExtra(data.routeExtra);
            } else {
                final String trafficStatus = setTrafficData(data.trafficBytes, data.trafficRouteId);

                if (!TextUtils.isEmpty(trafficStatus)) {
                    setTrafficData2(data.trafficEvents, trafficStatus);
                }
            }

            List<NavigationData.TrafficEta> trafficEtas = data.trafficEtas;
            // Per-route ETAs are used when present. Otherwise the plain ETA list is used.
            if (trafficEtas != null && trafficEtas.size() > 0) {
                HWLog.info("navsdk", "trafficData.trafficEtas");
                updateTrafficEtas(data.trafficEtas, data.etaTimestamp);
            } else {
                updateEtaList(data.etaList, data.etaTimestamp);
            }

            HWLog.info("navsdk", "mjo setExtendData has:" + data.hasExtendData);
            if (data.hasExtendData) {
                setExtendEventData(data.extendData);
            }
        }
    }

    @Override
    public void setTrafficDataForPush(byte[] data) {
        // With the navi-model flag on, the push goes straight to naviModel, before the weak-GPS
        // and empty-data checks below.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
            naviModel.setTrafficDataForPush(data);
            return;
        }
        // While GPS is weak, pushed traffic is dropped without restarting monitoring.
        if (isGpsWeak) {
            HWLog.info("BJW", "TrafficAbandon");
            return;
        }

        if (data != null && data.length > 0) {

            if (navigationManager.getCurrentRoute() == null) {
                HWLog.info("BJW", "route=null");
                return;
            }

            NavigationData navigationData = this.naviModel.parsePushTraffic(navigationManager.getCurrentRoute().getRouteData(), data);
            if (navigationData == null) {
                HWLog.info("BJW", "pushparse=null");
                // An unparsable push falls back to monitoring, as an empty push does below.
                startTrafficMonitoring();
            } else {
                navigationData.hasExtendData = true;
                HWLog.info("navsdk", "setExtendData for push");
                // intervals of 5 seconds or less fall back to two minutes
                if (navigationData.interval <= 5000) {
                    navigationData.interval = 120000;
                }
                // Polling is turned off and the timer is rescheduled to the push interval before
                // the data is applied.
                setTrafficerEnabled(false);
                setTrafficTimer(true, navigationData.interval, -1L);
                HWLog.info("BJW", "pushTraffic");
                this.setTrafficData(navigationData);
            }
        } else {
            HWLog.info("BJW", "pushData=null");
            startTrafficMonitoring();
        }
    }

    @Override
    public void setTrafficDialogState(long rId, boolean b) {
        navigationManager.setTrafficDialogState(rId, b);
    }

    public void setTrafficEventData(byte[] evenData, String traffic) {
        if (!com.didi.hawiinav.common.utils.ApolloHawaii.isTrafficEventEnabled()) {
            return;
        }
        DidiMap diditmap = getDidiMap();
        // Nothing changes, not even the engine's traffic points, when the map is missing or
        // traffic is empty.
        if (diditmap == null || TextUtils.isEmpty(traffic)) {
            return;
        }

        // The event data must reach the map first, because the event points are read back from it
        // on the next line.
        diditmap.setTrafficEventData(evenData);
        List<TrafficEventRoutePoint> trafficEvents = ((DidiMapExt) diditmap).getTrafficEventsPointInfo();
        if (null != trafficEvents && trafficEvents.size() > 0) {
            for (TrafficEventRoutePoint trafficEvent : trafficEvents) {
                if (null != trafficEvent) {
                    HWLog.info("", "TP:" + trafficEvent.eventId + " " + trafficEvent.mSubId + " " + trafficEvent.mType + " " + trafficEvent.accessType + " " + trafficEvent.mRouteId);
                }
            }
        }
        if (navigationManager != null) {
            navigationManager.setTrafficEventPoints(trafficEvents);
        }
        setTrafficPoint2NavEngine(traffic);
        // The avoid-traffic manager is told last, after the manager and the engine have the new
        // points.
        avoidTrafficManager.onTrafficEventsChanged();
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener navigationTrafficForPushListener) {
        trafficPushListener = navigationTrafficForPushListener;
    }

    public void setTrafficIconPoints(String rid, List<TrafficEventRoutePoint> trafficEventRoutePoints) {
        if (null != navigationManager && !TextUtils.isEmpty(rid)) {
            // rid must parse as a long. Only null or empty strings are filtered out here.
            navigationManager.setTrafficIconPoints(Long.parseLong(rid), trafficEventRoutePoints);
        }
    }

    public void setTrafficPoint2NavEngine(String traffic) {
        DidiMap diditmap = getDidiMap();
        if (diditmap == null) {
            return;
        }
        DidiMapExt mapExt = (DidiMapExt) diditmap;
        boolean useNewVersion = com.didi.hawiinav.common.utils.ApolloHawaii.isTrafficPointToEngineEnabled();
        if (!useNewVersion) {
            return;
        }
        // Collects the ids of every route the manager holds. Ids that parse to 0 are skipped.
        List<NavigationPlanDescriptor_V2> routes = navigationManager.getRoutes();
        List<Long> routeIds = new ArrayList<>();
        if (routes != null && routes.size() > 0) {
            for (NavigationPlanDescriptor_V2 route : routes) {
                long routeId = parseLongOrDefault(route.getRouteId(), 0L);
                if (0L != routeId) {
                    routeIds.add(Long.valueOf(routeId));
                }
            }
        }

        // group the points by route; routes left without points get an empty list
        HashMap<Long, List<TrafficEventRoutePoint>> trafficEventRoutePoints = new HashMap<>();
        List<TrafficEventRoutePoint> points = mapExt.getTrafficEventRoutePointInfo();
        if (null != points && points.size() > 0) {
            for (TrafficEventRoutePoint point : points) {
                if (trafficEventRoutePoints.containsKey(point.mRouteId)) {
                    trafficEventRoutePoints.get(point.mRouteId).add(point);
                } else {
                    List<TrafficEventRoutePoint> list = new ArrayList<>();
                    list.add(point);
                    trafficEventRoutePoints.put(point.mRouteId, list);
                }

                if (routeIds.size() > 0) {
                    // Removes by value, so each route that has at least one point is taken off the
                    // list of routes still needing an empty call.
                    routeIds.remove(Long.valueOf(point.mRouteId));
                }
            }

            for (Map.Entry<Long, List<TrafficEventRoutePoint>> eventRoutePoint : trafficEventRoutePoints.entrySet()) {
                setTrafficIconPoints(String.valueOf(eventRoutePoint.getKey()), eventRoutePoint.getValue());
            }
        }

        if (routeIds.size() > 0) {
            for (Long routeId : routeIds) {
                List<TrafficEventRoutePoint> emptyPoint = new ArrayList<>(0);
                setTrafficIconPoints(String.valueOf(routeId), emptyPoint);
            }
        }

    }

    @Override
    public void setTraverId(boolean isSameRouteOrder, DriverProperty driverProperty, SameRouteAdapter adapter) {
        HWLog.info("hw", "setTraverId isSameRoute:" + isSameRouteOrder);
        if (navigationManager == null) {
            HWLog.info("hw", "setTraverId null return");
            String warnMessage = "NavigationManager setTraverId null return";
            NaviUtil.reportError(null, "setTraverId", warnMessage);
            return;
        }
        // A same-route order needs a driverProperty with a non-empty traverId. Anything else
        // clears the traverId, the phone number and the downloader.
        if (isSameRouteOrder && driverProperty != null && !StringUtil.isEmpty(driverProperty.traverId)) {
            String traverId = driverProperty.traverId;
            // If the id equals the one already held in NavigationWrapperUtil_V2, the method
            // returns early and keeps the existing adapter and downloader.
            if (traverId != null && traverId.equals(NavigationWrapperUtil_V2.traverId)) {
                HWLog.info("hw", "setTraverId traverId duplicate return");
                return;
            }
            this.sameRouteAdapter = adapter;
            navigationManager.setTraverId(driverProperty.traverId);
            navigationManager.setDidiDriverPhoneNumber(driverProperty.driverPhoneNumber);
            setRouteDownloader(sameRouteAdapter == null ? null :
                    sameRouteAdapter.
                            getRouteDownloader(gpsDescriptor, lastLatLng, passPoints, driverProperty));
        } else {
            navigationManager.setTraverId("");
            navigationManager.setDidiDriverPhoneNumber("");
            setRouteDownloader(null);
            // The adapter's downloader and proxy are destroyed before the reference is dropped.
            if (sameRouteAdapter != null) {
                sameRouteAdapter.destroyRouteDownloader();
                sameRouteAdapter.destroyNaviRouteProxy();
                sameRouteAdapter = null;
            }
        }
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener listener) {
        navigationManager.setTtsListener(listener);
    }

    @Override
    public void setUserAttachPoints(List<NavigationGpsDescriptor> userAttachPoints) {
        naviModel.setUserAttachPoints(userAttachPoints);
    }

    public String driverTicket;

    @Override
    public void setVehicle(String vehicle) {
        driverTicket = vehicle;
    }

    @Override
    public void setVoiceAssistantState(int state) {
        navigationManager.setVoiceAssistantState(state);
    }

    public List<LatLng> passPoints;

    @Override
    public void setWayPoints(List<LatLng> passPoints) {
        this.passPoints = passPoints;
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
        if (null != navigationView) {
            navigationView.setZoomToRouteAnimEnable(enable);
        }
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        if (navigationView != null) {
            navigationView.showCarMarkerInfoWindow(adapter);
        }
    }

    public void showChangeRouteAlertText(int order) {
        if (navigationListener != null) {
            navigationListener.onShowToastText(order, context.getString(R.string.order_serve_change_multiroute_alert));
        }
        transRouteSelectBroadcast(context.getString(R.string.order_serve_change_multiroute_alert));
    }

    @Override
    public void showNaviOverlay(boolean isMine) {
        showNaviOverlay(isMine, DEFAULT_MODE);
    }

    @Override
    public void simTickCountIncrease() {
        navigationManager.simTickCountIncrease();
    }

    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener listener, LatLng startPoint,
                                         LatLng endPoint, float startPointDirection, boolean isPullNewRoute,
                                         boolean isSceneChanged, boolean isBusiness, boolean isTaxi,
                                         List<LatLng> wayPoints, int routeTypeMask) {

        // With the navi-model flag on, the null checks below are skipped and naviModel decides the
        // result.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.isNaviModelEnabled()) {
            return naviModel.startExtraRoutesearch(listener, startPoint, endPoint, startPointDirection, isPullNewRoute,
                    isSceneChanged, isBusiness, isTaxi, wayPoints, routeTypeMask, driverTicket);
        }

        // Returns false only when the listener, the start or the end is null. Otherwise the task
        // is started and true is returned.
        if (listener == null || startPoint == null || endPoint == null) {
            return false;
        }
        SearchRouteTask2 task = new SearchRouteTask2();
        task.setRouteTypeMask(routeTypeMask);
        task.setPlanListener(listener);
        task.setStartAndEnd(startPoint, endPoint);
        task.setStartDirection(startPointDirection);
        task.setPullNewRoute(isPullNewRoute);
        task.setSceneChanged(isSceneChanged);
        // driverTicket is the value from the last setVehicle call, and may be null.
        task.setVehicle(driverTicket);
        task.setBusiness(isBusiness);
        task.setTaxi(isTaxi);
        task.setWayPoints(wayPoints);
        task.execute();
        return true;
    }

    public void startGpsStatusCheck() {
        // Every call posts one more check 3000 ms later. Earlier posts are not removed.
        handler.postDelayed(gpsStatusCheckRunnable, 3000);
    }

    @Override
    public boolean startNavi() {
        Flp.setFlpEnabled(true, context);
        // Each start allocates fresh slots, which discards the route-id history of any earlier
        // session.
        routeIds = new String[2];
        isStartingNavi = true;
        naviState = 1;
        lastIndex = 0;
        HWLog.info("hw", "NavigationWrapper startNavi");
        String msg = "开始导航";
        Check.trace(msg, msg);
        startTrafficErrorRunnable();
        startGpsStatusCheck();
        cancelSearchTasks();
        cancelRouteSearchTask();
        autoSetNaviMode = true;

        // Map mode 1 means 3D here. Mode 3 additionally zooms to level 19 further down.
        is3D = navigationFlag.getMapMode() == 1;
        DidiMap diditmap = getDidiMap();
        if (diditmap != null) {
            MapParamConstant.setTrafficColor(diditmap, navigationFlag.getTrafficColor());
            if (is3D) {
                diditmap.setDrawPillarWith2DStyle(true);
                diditmap.setModNav(true);
                diditmap.setMapMode();
            } else {
                HWLog.info("hw", "NavigationWrapper startNavi setMapScreenCenterProportion 2d");
                diditmap.setDrawPillarWith2DStyle(false);
                diditmap.setModNav(true);

                diditmap.setMapMode();
            }

            if (com.didi.hawiinav.common.utils.ApolloHawaii.TRAFFIC_DRAWER_ENABLED) {
                ((DidiMapExt) diditmap).switchTrafficDrawer(true);
            }
        } else {
            String warnMessage = "NavigationManager startNavi mapview or diditmap is null: " + Log.getStackTraceString(new Exception());
            NaviUtil.reportError(null, "startNavi", warnMessage);
        }

        // Set before the manager starts, so routes set during startup refresh the view.
        boIsNavigation = true;
        navigationFlag.setStartTime(0L);
        navigationManager.startNavi();
        if (navigationView != null) {
            navigationView.setOverlayHidden(false);
            navigationView.setFPS(NAVI_FPS);
            navigationView.setNavigating(true);
        } else {
            OmegaUtils.trackError("NavigationWrapper:naviOverlay == null");
        }

        boIsNavigation = true;
        if (navigationFlag.getMapMode() == 3) {
            zoomtoLevel(19);
        }
        // Polling runs unless both the push-traffic flag and the push setting on navigationFlag
        // are on.
        if (!com.didi.hawiinav.common.utils.ApolloHawaii.isPushTrafficEnabled() || !navigationFlag.isTrafficByPush()) {
            HWLog.info("nv", "runTrafficTask default");
            runTrafficTask();
        }
        // Calculation resumes, and day/night mode is applied last, once the map and view are in
        // navigation state.
        isCalcPaused = false;
        updateDayNightMode();
        setNaviDayNightMode();
        return true;
    }

}
