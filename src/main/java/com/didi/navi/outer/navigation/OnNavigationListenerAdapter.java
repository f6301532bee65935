/*
 * Gives a no-op base for the top-level OnNavigationListener: every method does nothing or returns
 * 0, so a subclass overrides only the callbacks it needs. The class is abstract yet declares no
 * abstract method, so it cannot be instantiated directly, but an empty anonymous subclass
 * compiles. It does not touch the interface's three default methods, so those stay no-ops. Many
 * handler names match those of NavigationWrapper.OnNavigationListener with different parameter or
 * return types; the two types are unrelated, and an instance of this adapter cannot be registered
 * where that nested class is required.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import java.util.ArrayList;
import java.util.List;

public abstract class OnNavigationListenerAdapter implements OnNavigationListener {

    public void R(String p0, String p1) {
    }

    public void T(String p0, int p1, long[] p2) {
    }

    public void U(NavigationLaneDescriptor p0) {
    }

    public void V(NavigationCameraDescriptor p0) {
    }

    public void X(String p0, int p1) {
    }

    /**
     * Returns 0 unless overridden, like onVoiceBroadcast; both take a NavVoiceText.
     */
    public int Y(NavVoiceText p0) {
        return 0;
    }

    public void f(String p0) {
    }

    public void onArriveDestination(NavArrivedEventBackInfo p0) {
    }

    public void onArrivingFreeWay() {
    }

    public void onChangeVehicleGray(boolean p0) {
    }

    /**
     * Returns void here, whereas the nested listener in NavigationWrapper declares onClearEvents
     * returning Object, so an override written for one does not compile against the other.
     */
    public void onClearEvents() {
    }

    public void onClickBlockBubble(ClickBlockBubbleParam p0) {
    }

    public void onDebugMessage(String p0) {
    }

    public void onEnterMountainRoad() {
    }

    public void onEventEnd() {
    }

    public void onEventMessage(long p0, String p1) {
    }

    public void onEventStart() {
    }

    public void onExitMountainRoad() {
    }

    public void onExtraInfo(String p0) {
    }

    public void onGpsStatusChanged(boolean p0) {
    }

    public void onGpsSwitched(boolean p0) {
    }

    public void onHideCamera() {
    }

    public void onHideCameraEnlargement() {
    }

    public void onHideCameraInfo(NavigationCameraDescriptor p0) {
    }

    public void onHideCrossingEnlargement() {
    }

    public void onHideGuideImage() {
    }

    public void onHideHighwayFacility() {
    }

    public void onHideLanePicture(NavigationLaneDescriptor p0) {
    }

    public void onHideServiceInfo() {
    }

    public void onHideTrafficIcon() {
    }

    public void onHideWarningSchool() {
    }

    public void onHighWayEntry(String p0) {
    }

    public void onHighWayExit(String p0) {
    }

    public void onLaneInfo(int p0, NavigationLaneDescriptor p1) {
    }

    public void onLostVoices(NavLostVoicesInfo p0) {
    }

    /**
     * Takes a boolean, unlike the int form in NavigationWrapper.OnNavigationListener, so an int
     * argument does not fit here.
     */
    public void onModeChanged(boolean p0) {
    }

    public void onNavigationData(NavigationData p0) {
    }

    public void onNavigationDataUpdate(NavigationData p0) {
    }

    public void onNearRoad(boolean p0) {
    }

    public void onNoParkEvent(NoParkEvent p0) {
    }

    public void onOffRoute(int p0) {
    }

    /**
     * A separate method from the interface's default updateParallelRoad, which this class leaves
     * as a no-op; overriding this one does not receive calls made to that one.
     */
    public void onParallelRoad(ParallelRoadInfo p0) {
    }

    public void onPassPassed(String p0, NavArrivedEventBackInfo p1) {
    }

    public void onRecomputeRouteFinished(boolean p0) {
    }

    public void onRecomputeRouteStarted() {
    }

    public void onResetView() {
    }

    public void onRoute(boolean p0) {
    }

    public void onRouteRefreshed() {
    }

    public void onSatelliteValidCountChanged(int p0) {
    }

    /**
     * These onSet handlers take a String before the value, unlike the single-argument forms in the
     * nested NavigationWrapper listener.
     */
    public void onSetDistanceToNextEvent(String p0, int p1) {
    }

    public void onSetDistanceTotalLeft(String p0, int p1) {
    }

    public void onSetNextRoadName(String p0, String p1) {
    }

    public void onSetTotalLeftTime(String p0, int p1) {
    }

    public void onSetTrafficEvent(List<Long> p0) {
    }

    public void onShowCamera(String p0, ArrayList<NavigationCameraDescriptor> p1) {
    }

    public void onShowCameraEnlargement(String p0, Drawable p1) {
    }

    public void onShowCrossingEnlargement(String p0, Drawable p1, int p2) {
    }

    public void onShowGuideImage(String p0, Drawable p1) {
    }

    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> p0) {
    }

    public void onShowLanePicture(String p0, NavigationLaneDescriptor p1) {
    }

    public void onShowMessage(String p0) {
    }

    public void onShowServiceInfo(NavigationServiceDescriptor p0) {
    }

    public void onShowStreetViewOfDest(StreetViewOfDest p0) {
    }

    public void onShowToastText(int p0, String p1) {
    }

    public void onShowWarningSchool(LatLng p0) {
    }

    public void onSpeedInfo(NavSpeedInfo p0) {
    }

    public void onTextBroadcast(String p0) {
    }

    public void onTipsMessage(String p0) {
    }

    public void onTrafficCause(TrafficCauseInfo p0) {
    }

    public void onTrafficGetFinish(NavigationTrafficResult p0) {
    }

    public void onTrafficIconChanged(MapTrafficIcon p0, boolean p1) {
    }

    public void onTrafficSectionUpdate(int p0, NavTrafficSection p1) {
    }

    public void onTurnCompleted() {
    }

    /**
     * T and onUpdateRoadType share this parameter list but are separate methods, each overridden
     * on its own.
     */
    public void onTurnDirection(String p0, int p1, long[] p2) {
    }

    public void onTurnStart() {
    }

    public void onUpdateCamera(NavigationCameraDescriptor p0) {
    }

    public void onUpdateCameraList(ArrayList<NavigationCameraDescriptor> p0) {
    }

    /**
     * onUpdateCameras, onUpdateCameraList and onUpdateCamera are separate hooks taking a List, an
     * ArrayList and a single descriptor; each must be overridden on its own.
     */
    public void onUpdateCameras(boolean p0, int p1, List<NavigationCameraDescriptor> p2) {
    }

    public void onUpdateDrivingRoadName(String p0) {
    }

    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> p0) {
    }

    public void onUpdateMapView(String p0, NavigationAttachResult p1, NavigationEventDescriptor p2) {
    }

    public void onUpdateRoadType(String p0, int p1, long[] p2) {
    }

    public void onUpdateTraffc(ArrayList<Integer> p0, ArrayList<LatLng> p1) {
    }

    public void onUpdateTrafficIcons(List<MapTrafficIcon> p0) {
    }

    public void onViewReset() {
    }

    public void onVisibilityChanged(boolean p0) {
    }

    /**
     * Same default as Y: returns 0 unless overridden.
     */
    public int onVoiceBroadcast(NavVoiceText p0) {
        return 0;
    }

    public void showTrafficEvent() {
    }
}
