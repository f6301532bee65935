package com.didi.hawiinav.outer.navigation;
import android.graphics.Rect;

import androidx.annotation.Keep;
import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawaii.apiinject.annotations.MethodLogIgnore;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.Polygon;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Facade over wrapperV2, navigationFlag and the navigation overlay. The class annotation logs
 * every public method, and methods marked with MethodLogIgnore are left out of that. Most setters
 * must be called on the main thread, which MainThreadChecker enforces.
 */
@ClassLogInject(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
@Keep
public class NaviWrapper implements INaviWrapper {
    private INavigationManager navigationManager = null;
    private INavigationView navigationOverlay = null;
    private final NavigationWrapper_V2 wrapperV2;

    private NavigationFlag navigationFlag;
    private Option option;
    private DidiMap didiMap;
    private MapView mapView;
    private OnNavigationDataDownloaderJson navigationDataDownloaderJson;


    private LatLng start;
    private LatLng end;
    private boolean isSpecialLightMode = false;

    private NavigationWrapper.OnNavigationListener onNavigationListener;
    private NavigationWrapper.OnNavigationLostListener onNavigationLostListener;
    private NavigationWrapper.OnNavigationPlanListener onNavigationPlanListener;
    // 供用户回调
    private OnCalculateRouteListener calculateRouteListener;
    private INaviWrapper.OnNavigationListener navigationListener;
    private INaviWrapper.OnNavigationLostListener navigationLostListener;
    private INaviWrapper.OnNavigationPlanListener navigationPlanListener;
    private INaviWrapper.OnNavigationRequestStateListener mNavigationRequestSateListener;

    private NavigationRequestStateImpl mNavigationRequestState;

    @Override
    public void setMapView(MapView mapView) {
        HWLog.log("hw", "NaviWrapper: setMapView (" + mapView + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        this.mapView = mapView;
        wrapperV2.setMapView(mapView);
        // The overlay takes its map from the new view, so mapView must not be null while an
        // overlay exists.
        if (navigationOverlay != null) {
            navigationOverlay.setMap(mapView.getMap());
        }
    }

    @MethodLogIgnore
    @Override
    public void setDidiMap(DidiMap map) {
        HWLog.log("NaviWrapper", this + "setDidiMap = " + map);
        MainThreadChecker.checkMainThread("nav_sdk");
        this.didiMap = map;
        wrapperV2.setDidiMap(didiMap);
    }

    @MethodLogIgnore
    @Override
    public void setOption(Option option) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // The option is kept by reference and dereferenced right away, so it must not be null.
        this.option = option;

        wrapperV2.setCrossingEnlargePictureEnable(option.isCrossingEnlargePictureEnable());
        wrapperV2.setElectriEyesPictureEnable(option.isElectriEyesPictureEnable());
        wrapperV2.setVehicle(option.getVehicle());
        wrapperV2.setNavigationLineWidth(option.getNavigationLineWidth());
        wrapperV2.setAutoChooseNaviRoute(option.isAutoChooseNaviRoute());

        // Erase-line and compass mode reach the overlay only if it already exists when the option
        // is set; this call does not reapply them later.
        if (navigationOverlay != null) {
            navigationOverlay.setIsEraseLine(option.isEraseLine());
            navigationOverlay.setCompassMode(option.isCompassMode());
        }

        // The wrapper receives only the combined flag, so enabled and forced dynamic routing look
        // the same from here on.
        wrapperV2.setDynamicRouteState(option.isDynamicRouteEnabled() || option.isDynamicRouteForced());

        // If the option carries no plan config, one is built from its plan type, strategy and
        // scene and stored back into the option. Later calls with the same option then reuse that
        // object instead of building a new one.
        if (option.getNavigationPlanConfig() == null) {
            NavigationWrapper.NavigationPlanConfig config = new NavigationWrapper.NavigationPlanConfig();
            config.planType = option.getPlanType();
            config.planStrategy = option.getPlanStrategy();
            config.planScene = option.getPlanScene();
            option.setNavigationPlanConfig(config);
        }
        wrapperV2.setConfig(option.getNavigationPlanConfig());
        navigationFlag.setNaviMode(option.getNaviMode());
        wrapperV2.setAutoOperationModel(option.getAutoOperationModel());
        // The flag receives the option only after the navi mode has been copied out of it.
        navigationFlag.setOption(this.option);
    }

    @Override
    public void setLandScapeView(boolean isLandScape) {
        HWLog.log("hw", "NaviWrapper: setLandScapeView (" + isLandScape + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.setLandScapeView(isLandScape);
        }
        // The orientation is recorded in OmegaExtParams even when there is no overlay.
        OmegaExtParams.setScreenOrientation(isLandScape);
    }

    @Override
    public void setMJOEnable(boolean enable) {
        HWLog.log("hw", "NaviWrapper: setMJOEnable (" + enable + ")");
        navigationOverlay.setMJOEnabled(enable);
    }

    @Override
    public void setMapVisibility(boolean visibility) {
        HWLog.log("hw", "NaviWrapper: setMapVisibility (" + visibility + ")");
        navigationOverlay.setMapVisibility(visibility);
    }

    @Override
    public void setStartPosition(NavigationGpsDescriptor start) {
        HWLog.log("hw", "NaviWrapper: setStartPosition (" + start + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setStartPosition(start);
        // Only latitude and longitude are kept locally, and start must not be null.
        this.start = new LatLng(start.latitude, start.longitude);
    }

    @Override
    public void setDestinationPosition(LatLng end) {
        HWLog.log("hw", "NaviWrapper: setDestinationPosition (" + end + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDestinationPosition(end);
        // The destination is stored as the same LatLng reference that was passed in.
        this.end = end;
    }

    @MethodLogIgnore
    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson downloader) {
        HWLog.log("NaviWrapper", this + "setRouteDownloader = " + downloader);
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationDataDownloaderJson = downloader;
        wrapperV2.setRouteDownloader(downloader);

        // A null downloader is still stored and forwarded, but the order fields in navigationFlag
        // keep their previous values. The same happens when doParamGet returns null.
        if (downloader != null) {
            DriverRouteParamReq doParamGet = downloader.doParamGet();
            if (doParamGet != null) {
                navigationFlag.setOrderId(doParamGet.orderId);
                navigationFlag.setSource(doParamGet.source);
                navigationFlag.setRemark(doParamGet.remark);
                navigationFlag.setClientVersion(doParamGet.clientVersion);
                navigationFlag.setDriverId(doParamGet.driverId);
                // The trip id goes to OmegaExtParams rather than to navigationFlag.
                OmegaExtParams.setTripId(doParamGet.tripId);
                navigationFlag.setOrderStage(doParamGet.orderStage);
                navigationFlag.setPageType(doParamGet.pageType);

                // Global map parameters are set last, after every flag field has been filled from
                // the same request.
                setHwMapGlobalParam(doParamGet);
            }
        }
    }

    @Override
    public void setNaviCallback(OnNavigationListener listener) {
        HWLog.log("hw", "NaviWrapper: setNaviCallback (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // The caller's listener is kept in navigationListener, while wrapperV2 receives the
        // onNavigationListener field.
        this.navigationListener = listener;
        wrapperV2.setNaviCallback(onNavigationListener);

    }

    @Override
    public void setNavigationRequestStateCallback(OnNavigationRequestStateListener callback) {
        HWLog.log("hw", "NaviWrapper: setNavigationRequestStateCallback (" + callback + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // The caller's callback is kept in a field, while wrapperV2 receives
        // mNavigationRequestState.
        this.mNavigationRequestSateListener = callback;
        wrapperV2.setNavigationRequestStateCallback(mNavigationRequestState);
    }

    @Override
    public void setSearchOffRouteCallback(OnNavigationLostListener listener) {
        HWLog.log("hw", "NaviWrapper: setSearchOffRouteCallback (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // The caller's listener is kept in navigationLostListener, while wrapperV2 receives
        // onNavigationLostListener.
        this.navigationLostListener = listener;
        wrapperV2.setLostListener(onNavigationLostListener);

    }

    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener listener) {
        HWLog.log("hw", "NaviWrapper: setSearchRouteCallbck (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // The caller's listener is kept in navigationPlanListener, while wrapperV2 receives
        // onNavigationPlanListener.
        this.navigationPlanListener = listener;
        wrapperV2.setSearchRouteCallbck(onNavigationPlanListener);

    }

    @Override
    public void setCalculateRouteCallback(OnCalculateRouteListener listener) {
        HWLog.log("hw", "NaviWrapper: setCalculateRouteCallback (" + listener + ")");
        // The listener is only stored here, without a main-thread check, and is not forwarded to
        // wrapperV2.
        this.calculateRouteListener = listener;
    }


    @Override
    public boolean setPassPointNavMode(int mode){
        HWLog.log("hw", "NaviWrapper: setPassPointNavMode (" + mode + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        return wrapperV2.setPassPointNavMode(mode);
    }

    @Override
    public void refreshRoute(int type) {
        HWLog.log("hw", "NaviWrapper: refreshRoute (" + type + ")");
        // The single-argument form passes null as the second argument to the two-argument
        // overload.
        refreshRoute(type, null);
    }

    @Override
    public void removeFromMap() {
        HWLog.log("hw", "NaviWrapper: removeFromMap ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navigationOverlay != null) {
            navigationOverlay.removeFromMap();
        }
    }

    @Override
    public void setNaviScene(int scene) {
        HWLog.log("hw", "NaviWrapper: setNaviScene (" + scene + ")");
        if (navigationFlag.getNaviScene() != scene) {// 切换出行方式，清图
            wrapperV2.clearMainRouteDraw();
        }
        // The scene is recorded in the flag and the strategy before the argument-less setNaviScene
        // call is made.
        navigationFlag.setNaviScene(scene);
        // Scene 1 turns rapid arrival on in the route strategy, and every other scene turns it
        // off.
        wrapperV2.getRouteStrategy().setRapidArrival(scene == 1);
        wrapperV2.setNaviScene();
    }

    @Override
    public void setNavigationLineMargin(int left_margin, int top_margin, int right_margin, int bottom_margin) {
        HWLog.log("hw", "NaviWrapper: setNavigationLineMargin (" + left_margin + "," + top_margin + "," + right_margin + "," + bottom_margin + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNavigationLineMargin(left_margin, top_margin, right_margin, bottom_margin);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left_margin, int top_margin, int right_margin, int bottom_margin) {
        HWLog.log("hw", "NaviWrapper: setNavigationLineMargin3DOffset (" + left_margin + "," + top_margin + "," + right_margin + "," + bottom_margin + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNavigationLineMargin3DOffset(left_margin, top_margin, right_margin, bottom_margin);
    }

    @Override
    public void setFullScreenViewBounds(List<DidiMap.ViewBounds> list, int x, int y, int width, int height) {
        HWLog.log("hw", "NaviWrapper: setFullScreenViewBounds (" + list + "," + x + "," + y + "," + width + "," + height + ")");
        // Without an overlay the bounds are discarded and not kept for later.
        if (navigationOverlay == null) {
            return;
        }

        // Rect takes left, top, right and bottom, so width and height are passed in the right and
        // bottom slots.
        Rect rect = new Rect(x, y, width, height);
        navigationOverlay.setFullScreenViewBounds(list, rect);
    }

    @Override
    public void set3D(boolean is3D) {
        HWLog.log("hw", "NaviWrapper: set3D (" + is3D + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.set3D(is3D);
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        HWLog.log("hw", "NaviWrapper: setGuidelineDest (" + latLng + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setGuidelineDest(latLng);
    }

    @Override
    public void setGuideInfo(NaviPoi navyPoi, String s) {
        HWLog.log("hw", "NaviWrapper: setGuideInfo (" + navyPoi + "," + s + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setGuideInfo(navyPoi, s);
    }

    @Override
    public void setRealDayNight(boolean isRealDayNight) {
        HWLog.log("hw", "NaviWrapper: setRealDayNight (" + isRealDayNight + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setRealDayNight(isRealDayNight);
    }

    @Override
    public void setDayNight(boolean isDay) {
        HWLog.log("hw", "NaviWrapper: setDayNight (" + isDay + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDayNight(isDay);
    }

    @Override
    public void setOnOrderTravel(boolean is) {
        HWLog.log("hw", "NaviWrapper: setOnOrderTravel (" + is + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // When disableOrderTravel is set the call is dropped entirely, so neither the flag nor the
        // overlay sees the new value.
        if (ApolloHawaii.disableOrderTravel) {
            return;
        }
        navigationFlag.setOnOrderTravel(is);
        navigationOverlay.setOnOrderTravel(is);
    }

    @Override
    public void rejectChargeRoute() {
        HWLog.log("hw", "NaviWrapper: rejectChargeRoute ()");
        wrapperV2.getRouteStrategy().rejectCharge();
    }

    @Override
    public void selectMapLine(long lineIndex) {
        HWLog.log("hw", "NaviWrapper: selectMapLine (" + lineIndex + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.clickMapLine(lineIndex, 7);
    }

    @Override
    public void setSpecialLightMode(boolean isSpecialLightMode) {
        HWLog.log("hw", "NaviWrapper: setSpecialLightMode (" + isSpecialLightMode + ")");
        // The value is only stored in a field and is not forwarded anywhere here.
        this.isSpecialLightMode = isSpecialLightMode;
    }

    @Override
    public void setAutoSetNaviMode(boolean isAuto) {
        HWLog.log("hw", "NaviWrapper: setAutoSetNaviMode (" + isAuto + ")");
        wrapperV2.setAutoSetNaviMode(isAuto);
    }

    @Override
    public void setQueryMultiRouteLightOrderNav(boolean isQueryMultiRouteLightOrderNav) {
        HWLog.log("hw", "NaviWrapper: setQueryMultiRouteLightOrderNav (" + isQueryMultiRouteLightOrderNav + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // This setter alone checks navigationFlag for null before using it.
        if (navigationFlag != null) {
            navigationFlag.setQueryMultiRouteLightOrderNav(isQueryMultiRouteLightOrderNav);
        }
    }

    @Override
    public boolean playMannalVoice() {
        HWLog.log("hw", "NaviWrapper: playMannalVoice ()");
        MainThreadChecker.checkMainThread("nav_sdk");
        return navigationManager.playMannalVoice();
    }

    @Override
    public void sendActionToNG(int action) {
        HWLog.log("hw", "NaviWrapper: sendActionToNG (" + action + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        navigationManager.sendActionToNG(action);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        HWLog.log("hw", "NaviWrapper: setDynamicRouteListener (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setDynamicRouteListener(listener);
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        HWLog.log("hw", "NaviWrapper: setNaviMissionListener (" + listener + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setNaviMissionListener(listener);
    }
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap, BitmapDescriptor weakBitmap) {
        HWLog.log("hw", "NaviWrapper: setCarMarkerBitmap (" + bitmap + "," + weakBitmap + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        // Only the first bitmap reaches the overlay, and nothing happens when there is no overlay.
        if (navigationOverlay != null) {
            navigationOverlay.setCarMarkerBitmap(bitmap);
        }
    }

        @Override
    public void setDestinationAOI(Polygon aoiConvexHullPloygon) {
        HWLog.log("hw", "NaviWrapper: setDestinationAOI (" + aoiConvexHullPloygon + ")");
        if (navigationOverlay != null) {
            navigationOverlay.setDestinationAOI(aoiConvexHullPloygon);
        }
    }

    @Override
    public void setElements4FullScreen(List<IMapElement> elements) {
        HWLog.log("hw", "NaviWrapper: setElements4FullScreen (" + elements + ")");
        MainThreadChecker.checkMainThread("nav_sdk");
        wrapperV2.setElements4FullScreen(elements);
    }

    @Override
    public void setAccidentDialogState(long lastUpdateTimeStamp, boolean isRequest) {
        HWLog.log("hw", "NaviWrapper: setAccidentDialogState (" + lastUpdateTimeStamp + "," + isRequest + ")");
        wrapperV2.setAccidentDialogState(lastUpdateTimeStamp, isRequest);
    }

    @Override
    public void setKeepTrafficEvent(boolean trafficEvent) {
        HWLog.log("hw", "NaviWrapper: setKeepTrafficEvent (" + trafficEvent + ")");
        wrapperV2.setKeepTrafficEvent(trafficEvent);
    }

    @Override
    public void setCurRoadNameVisible(boolean isVisible) {
        HWLog.log("hw", "NaviWrapper: setCurRoadNameVisible (" + isVisible + ")");
        wrapperV2.setCurRouteNameVisibleOut(isVisible);
    }

    @Override
    public void setRouteStrategy(boolean autoRecommend, boolean timeFirst, boolean highwayFirst, boolean avoidJam, boolean avoidCharge, boolean avoidRestrict) {
        HWLog.log("hw", "NaviWrapper: setRouteStrategy (" + autoRecommend + "," + timeFirst + "," + highwayFirst + "," + avoidJam + "," + avoidCharge + "," + avoidRestrict + ")");
        // Each strategy flag is written separately to the same route strategy object, in this
        // order.
        wrapperV2.getRouteStrategy().setAutoRecommend(autoRecommend);
        wrapperV2.getRouteStrategy().setTimeFirst(timeFirst);
        wrapperV2.getRouteStrategy().setHighwayFirst(highwayFirst);
        wrapperV2.getRouteStrategy().setAvoidJam(avoidJam);
        wrapperV2.getRouteStrategy().setAvoidCharge(avoidCharge);
        wrapperV2.getRouteStrategy().setAvoidRestrict(avoidRestrict);
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        HWLog.log("hw", "NaviWrapper: setNGVoicePlayMode (" + mode + ")");
        // The voice play mode is recorded in the flag and also forwarded to wrapperV2.
        navigationFlag.setNGVoicePlayMode(mode);
        wrapperV2.setNGVoicePlayMode(mode);
    }

    @Override
    public void setMp3PkgDirName(String mp3PkgDirName) {
        HWLog.log("hw", "NaviWrapper: setMp3PkgDirName (" + mp3PkgDirName + ")");
        navigationFlag.setMp3PkgDirName(mp3PkgDirName);
        // A null name is still written to the flag, but wrapperV2 is not called and keeps whatever
        // name it had before.
        if (mp3PkgDirName != null) {
            wrapperV2.setMp3PkgDirName(mp3PkgDirName);
        }
    }
}
