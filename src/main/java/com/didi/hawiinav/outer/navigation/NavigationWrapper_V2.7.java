package com.didi.hawiinav.outer.navigation;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LoggerInit;
import com.didi.hawaii.utils.Check;
import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.hawiinav.common.utils.RunOnUIUtils;
import com.didi.hawiinav.core.engine.NavAttachedPoint;
import com.didi.hawiinav.core.engine.car.CarNavSelectRouteCallback;
import com.didi.hawiinav.outer.NaviUtil;
import com.didi.hawiinav.outer.navigation.locationstate.LocationSwitchSateManager;
import com.didi.hawiinav.outer.navigation.manager.WayOutTrackerManager;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.MapApolloHawaii;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationTestCallback;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.util.CrashTryCatcher;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationWrapper_V2 implements NavigationWrapper, NavigationTestCallback, CarNavSelectRouteCallback {
    public MapView mapView;
    @NonNull
    public final INavigationManager navigationManager;
    public final INaviContract.IModel naviModel;
    public NavigationPlanDescriptor_V2 currentRoute;
    public Runnable autoNaviRunnable;
    public final Handler handler;
    public boolean autoSetNaviMode;
    public INavigationView navigationView;
    public DidiMap.OnCompassClickedListener compassClickListener;
    public Runnable deferredRunnable;
    public NavigationWrapper.OnNavigationListener navigationListener;
    public com.didi.navi.outer.navigation.OnNavigationListener legacyNavigationListener;
    public DynamicRouteListener dynamicRouteListener;
    public int autoOperationModel;
    public boolean boIsNavigation;
    public boolean isWayOutShown;
    public long elapsedTime;
    public int currentSegment;
    public boolean cancelled;
    public boolean avoidHighway;
    public boolean avoidToll;
    public boolean isSceneChanged;
    public int naviState;
    public int errorCount;
    public boolean isAutoZoom;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public final OnMapScaleChangedListener mapScaleListener;
    public boolean isArrived;
    public int failCount;
    public int gpsLostCount;
    public int cameraZoom;
    public List<IMapElement> mapElements;
    public LatLng lastLatLng;
    public DidiMap didiMap;
    public boolean isCameraLocked;
    public NavigationWrapper.OnNavigationLostListener navigationLostListener;
    public boolean isBackgroundMode;
    public boolean is3D;
    public int pendingRouteState;
    public DidiMap.OnPolylineClickListener polylineClickListener;
    public DidiMap.OnPolylineClickListener alternateLineClickListener;
    public boolean hasLineMargin;
    public volatile boolean cancelRequested = false;
    @NonNull
    public final NavigationFlag navigationFlag;
    public final LocationSwitchSateManager locationSwitchManager;
    @Nullable
    public WayOutTrackerManager wayOutTrackerManager;
    public final View.OnTouchListener touchListener;
    public final DidiMap.OnMapClickListener mapClickListener;
    public final Runnable cleanupRunnable;
    public MapAllGestureListener gestureListener;

    public void selectMultiRoute(long id, List<Long> routeIdlist, int fromType) {
        NavigationPlanDescriptor_V2 route = this.navigationManager.P(id);
        // routeIdlist is only checked for null here and is not read afterwards.
        if(route == null || routeIdlist == null) {
            HWLog.j("mul", "selectMultiRoute fail route == null");
            return;
        }
        List<NavigationPlanDescriptor_V2> allroute = this.navigationManager.S();
        HWLog.j("mul", "allroute size = " + allroute.size());
        // With one route or none there is nothing to compare, so the overview is shown instead of
        // bubbles.
        if(allroute.size() <= 1) {
            this.showRouteOverview(id, false);
        } else {
            if(this.navigationView != null) {
                boolean drawCurrentRoute = false;
                // The current line is not redrawn when a current route exists, id already equals
                // navigationFlag.B() and the view is a NavigationOverlay. Otherwise id becomes the
                // selected id and the current line is drawn after the other routes.
                if(this.currentRoute != null && id == this.navigationFlag.B() && this.navigationView instanceof NavigationOverlay) {
                    this.navigationView.b0(false);
                } else {
                    drawCurrentRoute = true;
                    this.navigationView.b0(true);
                    NavigationGlobal.x = id;
                    this.navigationFlag.w0(id);
                }

                boolean newRouteSucc = false;
                int currentIndex = -1;

                //画其他路线
                try {
                    for (int routeIndex = 0; routeIndex < allroute.size(); routeIndex++) {
                        // A non-numeric route id makes Long.parseLong throw NumberFormatException.
                        // The catch below swallows it, so the remaining routes are not drawn,
                        // setRouteCurrrent is skipped and newRouteSucc may stay false.
                        if (allroute.size() > 1) {
                            if (allroute.get(routeIndex) != null && id != Long.parseLong(allroute.get(routeIndex).getRouteId())) {
                                HWLog.j("mul", "addPolyLineAsyn == false" + allroute.get(routeIndex).getRouteId());
                                navigationView.D(allroute.get(routeIndex), false, false);
                                newRouteSucc = true;
                            } else {
                                currentIndex = routeIndex;
                            }
                        }
                    }

                    if (currentIndex >= 0) {
                        setRouteCurrrent(allroute.get(currentIndex));
                    }
                } catch (Exception e) {
                    CrashTryCatcher.a(e);
                }

                // When no other route was drawn, the selection is reset to -1 in both
                // NavigationGlobal.x and the flag, and the method returns early. In that case no
                // bubbles are added and no polyline click listener is installed.
                if(!newRouteSucc) {
                    //没有其他路线可画时，重置选中路线
                    NavigationGlobal.x = -1L;
                    this.navigationFlag.w0(-1L);
                    this.navigationManager.W(this.navigationManager.P(id).c, true, 0);
                    return;
                }

                //画当前路线
                if(drawCurrentRoute) {
                    HWLog.j("mul", "addPolyLineAsyn == true routeid = " + currentRoute.getRouteId());
                    navigationView.D(currentRoute, true, false);
                    navigationView.L();
                }

                if(MapApolloHawaii.canShowRouteBubbles()) {
                    navigationView.C(id, fromType);
                } else {
                    this.addMultiRouteBubbles(id);
                }

                Check.g("出现多路线气泡", "currentRouteId=" + id);
                this.navigationView.s0();
                this.navigationView.V();
            }

            // This runs even when navigationView is null, but only on the multi-route branch.
            DidiMapExt ext = (DidiMapExt)this.getDidiMap();
            if(ext != null) {
                ext.setNaviOnPolylineClickListener(this.polylineClickListener);
            }
        }
    }

    public void selectRapidRoute(long id, List<Long> routeIdlist) {
        NavigationPlanDescriptor_V2 navigationPlanDescriptor = navigationManager.P(id);
        // An empty routeIdlist is rejected although its contents are not used.
        if(navigationPlanDescriptor == null || routeIdlist == null || routeIdlist.size() == 0) {
            HWLog.j("rapid_navscene", "selectRoute fail route == null");
            return ;
        }

        long deltaTime = 0;
        String avoidJamPopType = "0";

        NavigationPlanDescriptor_V2 currRoute = currentRoute;
        List<NavigationPlanDescriptor_V2> routeIdList2 = navigationManager.S();
        if(navigationView != null) {
            navigationView.O();
            // Each non-selected route is drawn as non-current. deltaTime and avoidJamPopType are
            // overwritten on every pass, so with several alternatives the last one in list order
            // wins. Example: Q(id)=620 and Q(other)=500 give deltaTime=120.
            for(int routeIndex = 0; routeIndex < routeIdList2.size(); ++routeIndex) {
                if(id != Long.parseLong(routeIdList2.get(routeIndex).getRouteId())) {
                    navigationView.D(routeIdList2.get(routeIndex), false, false);
                    deltaTime = Math.abs((long) navigationManager.Q(id) - navigationManager.Q(Long.parseLong(routeIdList2.get(routeIndex).getRouteId())));
                    avoidJamPopType = routeIdList2.get(routeIndex).n();
                } else {
                    // If id matches no entry, currRoute keeps the value of the currentRoute field
                    // and that route is drawn as current.
                    currRoute = routeIdList2.get(routeIndex);
                }
            }
            navigationView.D(currRoute, true, false);
        }
        // The selection is applied whether or not a view exists to draw it.
        selectRoute(id);

        // This reduces to size > 1. The toast callback and removal of the other routes only happen
        // when there is at least one alternative.
        if (routeIdList2 != null && routeIdList2.size() > 0 && routeIdList2.size() > 1) {
            for (NavigationPlanDescriptor_V2 planDescriptor : routeIdList2) {
                if (Long.parseLong(planDescriptor.getRouteId()) != id) {
                    if (navigationView != null) {
                        navigationView.e(Long.parseLong(planDescriptor.getRouteId()));
                    }
                }
            }

            setmManualFullScreen(false);

            final String avoidJamPopType2 = avoidJamPopType;
            final long deltaTime2 = deltaTime;
            if (dynamicRouteListener != null) {
                HWLog.d("rapid_navscene", "mDynamicRouteListener!=null");
                // The listener is checked again inside the runnable because
                // setDynamicRouteListener can replace or clear it before the posted task runs.
                RunOnUIUtils.a(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.j("rapid_navscene", "   " + deltaTime2 + " abtest = " + getRouteABTest() + "avoidJamPopType = " + avoidJamPopType2 + "mDynamicRouteListener :" + (dynamicRouteListener == null ? "null" : dynamicRouteListener));
                        if (dynamicRouteListener != null) {
                            dynamicRouteListener.c(deltaTime2,
                                    avoidJamPopType2,
                                    getContext(NavigationWrapper_V2.this).getResources().getString(R.string.rapid_toggle_ok_toast),
                                    getRouteABTest(), 4);
                        }
                    }
                });
            } else {
                HWLog.d("rapid_navscene", "mDynamicRouteListener==null");
            }
        } else {
            HWLog.d("rapid_navscene", "error in selectRapidRoute route.size <= 1");
        }

        // The rapid path installs alternateLineClickListener, while selectMultiRoute installs
        // polylineClickListener.
        DidiMapExt ext = (DidiMapExt)this.getDidiMap();
        if(ext != null) {
            ext.setNaviOnPolylineClickListener(alternateLineClickListener);
        }
    }
    public boolean selectRoute(long routeId) {
        // The global and flag take routeId before the lookup, so they hold it even when this
        // method returns false.
        NavigationGlobal.x = routeId;
        navigationFlag.w0(routeId);

        // The attach point is refreshed only when routeId differs from navigationFlag.e(). A
        // negative point.d leaves the previous NavigationGlobal.s/t and flag values untouched.
        if (routeId != navigationFlag.e()) {
            NavAttachedPoint point = navigationManager.f0(routeId);
            if (point.d >= 0) {
                NavigationGlobal.s = point.c;
                NavigationGlobal.t = point.d;
                navigationFlag.g0(point.c);
                navigationFlag.W(point.d);
                navigationFlag.V(routeId);
            }
        }

        if(navigationManager != null) {
            NavigationPlanDescriptor_V2 route = navigationManager.P(routeId);
            if(route != null) {
                setRouteCurrrent(route);
                return true;
            }
        }

        return false;
    }

    @Override
    public void sendActionToNG(int action) {
        navigationManager.sendActionToNG(action);
    }

    @Override
    public void set3D(boolean bIs3D) {
        is3D = bIs3D;
        if (navigationView != null) {
            navigationView.set3D(bIs3D);
        }
        // The view is switched first. The call using navigationFlag.k() happens only during
        // navigation, and S0 runs last in both cases.
        if (boIsNavigation && navigationView != null) {
            navigationView.G(navigationFlag.k(), false);
        }
        if (navigationView != null) {
            navigationView.S0();
        }

        Check.g("视野切换3D", bIs3D + "");
    }

    @Override
    public void setAccidentDialogState(long eventId, boolean isshow) {
        boolean isDidiEvent = false;
        DidiMap mapFragment = getDidiMap();
        if (null != mapFragment) {
            DidiMapExt didiEgmMap = (DidiMapExt) mapFragment;
            List<TrafficEventRoutePoint> list = didiEgmMap.getTrafficEventRoutePointInfo();
            // isDidiEvent stays false when there is no map, the list is null or empty, or no entry
            // has this eventId.
            if (null != list && list.size() > 0) {
                for (TrafficEventRoutePoint pos : list) {
                    if (pos.eventId == eventId) {
                        isDidiEvent = true;
                        break;
                    }
                }
            }
        }
        navigationManager.y(eventId, isshow, isDidiEvent);
    }

    public void setAutoOperationModel(int autoOperationModel) {
        this.autoOperationModel = autoOperationModel;
    }

    @Override
    public void setAutoSetNaviMode(boolean autoNavi) {
        // Removing the pending runnable before changing the flag stops a task queued under the old
        // mode from running.
        if (autoNaviRunnable != null) {
            handler.removeCallbacks(autoNaviRunnable);
        }
        autoSetNaviMode = autoNavi;
    }

    @Override
    public void setAvoidHighway(boolean avoid) {
        avoidHighway = avoid;
    }

    @Override
    public void setAvoidToll(boolean avoid) {
        avoidToll = avoid;
    }

    @Override
    public void setBusUserPoints(List<LatLng> arr) {
        naviModel.setBusUserPoints(arr);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor) {
        if (navigationView != null) {
            navigationView.setCarMarkerBitmap(descriptor);
        }
    }

    @Override
    public void setCarMarkerZIndex(float zIndex) {
        if (navigationView != null) {
            navigationView.setCarMarkerZIndex(zIndex);
        }
    }

    @Override
    public void setConfig(NavigationWrapper.NavigationPlanConfig config) {
        // A null config is ignored and the previous errorCount and pendingRouteState remain.
        if (config != null) {
            errorCount = config.b;
            pendingRouteState = config.c;
            naviModel.f0(pendingRouteState);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean open) {
        if (navigationManager != null) {
            navigationManager.setCrossingEnlargePictureEnable(open);
        }
    }

    @Override
    public void setCurRouteNameViewSpaceY(float spaceY) {
        if (null != navigationView) {
            // The cast truncates toward zero, so 12.7f becomes 12. The stored left, top and right
            // margins are reused.
            navigationView.e0(marginLeft, marginTop, marginRight, (int) spaceY);
        }
    }

    public void setCurRouteNameVisible(boolean visible) {
        if (navigationView != null) {
            // Outside navigation the route name is always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.y(visible);
            } else {
                navigationView.y(false);
            }
        }
    }

    public void setCurRouteNameVisibleOut(boolean visible) {
        if (null != navigationView) {
            // Outside navigation this is always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.K0(visible);
            } else {
                navigationView.K0(false);
            }
        }
    }

    @Override
    public void setDynamicRouteState(boolean switchOpen) {
        if (navigationManager != null) {
            navigationManager.setDynamicRouteState(switchOpen);
        }
        // The manager and the global switch are both updated, so they stay in step.
        NavigationGlobal.y(switchOpen);
    }

    @Override
    public void setDayNight(boolean bNight) {
        HWLog.j("nv_daynight", "setDayNight--bNight:" + bNight);
        navigationFlag.d0(bNight);
        // Removing before posting leaves at most one cleanupRunnable queued from here, so rapid
        // day/night toggles collapse into one run.
        handler.removeCallbacks(cleanupRunnable);
        handler.post(cleanupRunnable);
    }

    @Override
    public void setDebug(boolean debug) {
        navigationManager.setDebug(debug);
    }

    @Override
    public void setDefaultRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        navigationManager.setDefaultRouteDownloader(downloader);
        naviModel.setRouteDownloader(downloader);
    }

    @Override
    public void setDestinationPosition(LatLng latlng) {
        if (latlng == null) {
            NaviUtil.a(null, "setEndPoint", "NavigationManager setEndPoint null");
            return;
        }
        // A zero latitude or longitude is only logged. The point is still accepted.
        if (latlng.latitude == 0.0D || latlng.longitude == 0.0D) {
            NaviUtil.a(null, "setEndPoint", "NavigationManager setEndPoint latitude="
                    + latlng.latitude + ",longitude=" + latlng.longitude);
        }
        // A new LatLng is built so that later changes to the caller's object do not affect
        // lastLatLng.
        lastLatLng = new LatLng(latlng.latitude, latlng.longitude);
        navigationManager.changeNaviDestinationId();
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        navigationManager.setDidiDriverPhoneNumber(phoneNumber);
        LoggerInit.e(phoneNumber);
    }

    public void setDidiMap(DidiMap map) {
        // The view is added to the new map before the compass, gesture, scale and click listeners
        // are attached.
        didiMap = map;
        if (navigationView != null) {
            navigationView.addToMap(didiMap, false);
        }
        DidiMap didimap = getDidiMap();
        if (didimap != null) {
            didimap.setOnCompassClickedListener(compassClickListener);
            didimap.addMapAllGestureListener(gestureListener);
            DidiMapExt mapExt = (DidiMapExt)didimap;
            mapExt.addScaleChangeListener(mapScaleListener);
            didimap.setOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setDidiOrder(NavigationExtendInfo info) {
        navigationManager.setDidiOrder(info);
    }


    public void setDynamicNavData(int requestType, List<NavigationPlanDescriptor_V2> planList) {
        // While navigationView.p0() is true, only requestType 1 gets through. Every other type is
        // dropped.
        if (navigationView != null && navigationView.p0() && requestType != 1) {
            HWLog.j("mjo", "setDynamicNavData return inMJOPrecess requestType:" + requestType);
            return;
        }
        if (planList != null) {
            // requestType 5 always applies a non-empty list. -5, 0 and 1 apply it only when
            // ApolloHawaii.t0() is on. requestType 1 is reported to OmegaUtils with the first
            // plan's id either way.
            if (requestType == 5) {
                if (planList.size() > 0) {
                    updateRoutePlans(planList);
                }
            } else {
                if (com.didi.hawiinav.common.utils.ApolloHawaii.t0() && (requestType == -5 || requestType == 0 || requestType == 1)) {
                    if (planList.size() > 0) {
                        updateRoutePlans(planList);
                    }

                    /** OMG 埋点 **/
                    if (requestType == 1
                            && planList.size() > 0 && planList.get(0) != null) {
                        OmegaUtils.W(planList.get(0).getRouteId(), navigationFlag.h(), navigationFlag.o());
                    }
                } else if (requestType == 1) {
                    if (planList.size() > 0 && planList.get(0) != null) {
                        OmegaUtils.W(planList.get(0).getRouteId(), navigationFlag.h(), navigationFlag.o());
                    }
                }
            }
        }
    }

    /**
     * Every element is cast to NavigationPlanDescriptor_V2, so any other subtype throws
     * ClassCastException. A null or empty list never reaches setDynamicNavData.
     */
    public void setDynamicNavDataForSelf(int requestType, List<NavigationPlanDescriptor> planList) {
        if (planList != null && planList.size() > 0) {
            List<NavigationPlanDescriptor_V2> descriptors = new ArrayList<>();
            Iterator<NavigationPlanDescriptor> iterator = planList.iterator();
            while (iterator.hasNext()) {
                NavigationPlanDescriptor_V2 v2Descriptor = (NavigationPlanDescriptor_V2)iterator.next();
                descriptors.add(v2Descriptor);
            }
            setDynamicNavData(requestType, descriptors);
        }
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.j("hw","setDynamicRouteListener = " + listener);
        dynamicRouteListener = listener;
    }

    @Override
    public void setElectriEyesPictureEnable(boolean open) {
        if (navigationManager != null) {
            navigationManager.setElectriEyesPictureEnable(open);
        }
    }

    public void setElements4FullScreen(List<IMapElement> ps) {
        mapElements = ps;
    }

    @MainThread
    public void setExtendEventData(byte[] data) {
        // When ApolloHawaii.i0() is on and naviState is 2, the data is dropped before reaching the
        // view or the map.
        if (com.didi.hawiinav.common.utils.ApolloHawaii.i0() && 2 == naviState) {
            HWLog.j("navsdk", "setExtendEventData--navi is stop");
            return;
        }
        HWLog.j("navsdk", "mjo setExtendData size=" + (data == null ? 0 : data.length));
        // Data is forwarded only when a view exists. The view's own map is preferred, and
        // getDidiMap() is used only when the view has none. Null data is passed on and logged as
        // size 0.
        if (navigationView != null) {
            navigationView.t0(data);
            DidiMap viewMap = navigationView.h0();
            if (viewMap != null) {
                ((DidiMapExt) viewMap).setExtendEventData(data);
            } else {
                DidiMap didimap = getDidiMap();
                if (didimap != null) {
                    ((DidiMapExt) didimap).setExtendEventData(data);
                }
            }
        }
    }

    @Override
    public void setGuideInfo(NaviPoi poi, String info) {
        if (navigationView != null) {
            navigationView.setGuideInfo(poi, info);
        }
    }

    @Override
    public void setGuidelineDest(LatLng end) {
        if (navigationView != null) {
            navigationView.setGuidelineDest(end);
        }
    }

    public void setIsFirstRoute(boolean isFirst) {
        naviModel.b0(isFirst);
    }

    @Override
    public void setKeDaXunFei(boolean KeDaXunFei) {
        navigationManager.setKeDaXunFei(KeDaXunFei);
    }

    public void setKeepTrafficEvent(boolean iswayoutshow) {
        isWayOutShown = iswayoutshow;
    }

    public void setLableMarkerVisible(boolean visible) {
        if (navigationView != null) {
            // Outside navigation the label markers are always hidden, whatever the argument.
            if (boIsNavigation) {
                navigationView.z(visible, null);
            } else {
                navigationView.z(false, null);
            }
        }
    }

    @Override
    public void setLostListener(NavigationWrapper.OnNavigationLostListener listener) {
        navigationLostListener = listener;
    }

    public void setMandatory(boolean isSdkMode) {
        isBackgroundMode = isSdkMode;
    }

    @Override
    public void setMapView(MapView mapView) {
        HWLog.j("nv", "setMapView");
        int i;
        // Only the first SurfaceView child of the old map view loses its touch listener, mirroring
        // the attach loop below.
        if (this.mapView != null) {
            i = this.mapView.getChildCount();
            SurfaceView oldsurface = null;
            for (int ii = 0; ii < i; ii++) {
                View view = this.mapView.getChildAt(ii);
                if (null != view) {
                    if (view instanceof SurfaceView) {
                        oldsurface = (SurfaceView) view;
                        break;
                    }
                }
            }
            if(oldsurface != null){
                oldsurface.setOnTouchListener(null);
            }
        }

        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setOnCompassClickedListener(null);
        }

        if (this.mapView != null && navigationView != null) {
            this.mapView = null;
        }

        this.mapView = mapView;
        DidiMap map = mapView.getMap();
        // didiMap is replaced only when the new view returns a map. Otherwise the previous map
        // stays in use.
        if (map != null) {
            this.didiMap = map;
        }

        if (this.mapView == null) {
            NaviUtil.a(null, "setMapView", "NavigationWrapper setMapView = null");
            return;
        }

        i = mapView.getChildCount();
        SurfaceView surface = null;
        for (int ii = 0; ii < i; ii++) {
            View view = mapView.getChildAt(ii);
            if (null != view) {
                if (view instanceof SurfaceView) {
                    surface = (SurfaceView) view;
                    break;
                }
            }
        }
        didiMap = getDidiMap();
        // The compass listener is re-attached only when the new map view has a SurfaceView child.
        // It was cleared above regardless.
        if (null != surface) {
            surface.setOnTouchListener(touchListener);
            if (didiMap != null) {
                didiMap.setOnCompassClickedListener(compassClickListener);
            }
        }

        if (didiMap != null) {
            didiMap.addMapAllGestureListener(gestureListener);
            DidiMapExt didiEgmMap = (DidiMapExt) didiMap;
            didiEgmMap.addScaleChangeListener(mapScaleListener);
            didiEgmMap.setNaviOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean isZoom) {
        isAutoZoom = isZoom;
        if (navigationView != null) {
            navigationView.v0(isZoom);
        }
    }

    @Override
    public void setMaxNaviLevel(int level) {
        // This is a static field, so the limit is shared by every wrapper instance.
        NaviUtil.c = level;
    }

    @Override
    public void setMinNaviLevel(int level) {
        // This is a static field, so the limit is shared by every wrapper instance.
        NaviUtil.d = level;
    }

    public void setMp3PkgDirName(String dirName) {
        // A null name is ignored and the manager keeps its previous directory.
        if (dirName != null) {
            HWLog.j("mp3Pkg", "setMp3PkgDirName  name=" + dirName);
            navigationManager.setMp3PkgDirName(dirName);
        }
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes) {
        isArrived = multipleRoutes;
    }

    public void setNGVoicePlayMode(int mode) {
        HWLog.j("voicePlayMode", "setNGVoicePlayMode  mode=" + mode);
        navigationManager.setNGVoicePlayMode(mode);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        // An unchanged value returns early, so the view never receives the same visibility twice
        // in a row.
        if (visible == isCameraLocked) {
            return;
        }

        isCameraLocked = visible;
        if (null != navigationView) {
            navigationView.setShowNaviBar(visible);
        }
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        gpsLostCount = high;
        cameraZoom = bottom;
        cancelled = true;
        if (null != navigationView) {
            navigationView.setNaviBarHigh(high, bottom);
        }

        // Until hasLineMargin is set, the bar height and bottom are pushed as line margins along
        // with the stored marginLeft and marginTop.
        if (!hasLineMargin) {
            setNavigationLineMargin(marginLeft, marginTop, high, bottom);
        }
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener callback) {
        navigationListener = callback;
        // The same listener is handed to locationSwitchManager, so both report to one callback.
        locationSwitchManager.v(callback);
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        // Both values are clamped to [0, 1], so (1.3, -0.2) becomes (1.0, 0.0).
        if (x < 0.0F) {
            x = 0.0F;
        } else if (x > 1.0F) {
            x = 1.0F;
        }

        if (y < 0.0F) {
            y = 0.0F;
        } else if (y > 1.0F) {
            y = 1.0F;
        }

        if (null != navigationView) {
            navigationView.setNaviFixingProportion(x, y);
        }
    }
}
