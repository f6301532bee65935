/*
 * Receives the guidance stream of a light navigation: distances and road names, turns and lanes,
 * cameras and service areas, traffic, GPS and satellite state, rerouting, highway and
 * mountain-road transitions, and arrival. Most on-screen elements come as a show call with a
 * matching hide call, such as onShowCamera with onHideCamera or onShowServiceInfo with
 * onHideServiceInfo. None of the 45 methods has a default body, so every implementation must
 * supply each one.
 */
package com.didi.map.travel.callback;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

/** 导航回调: the guidance events of the light navigation, handed on to the app. */
public interface NavigationCallback {
    void onArrivingFreeWay();
    void onEnterMountainRoad();
    void onExitMountainRoad();
    void onGpsStatusChanged(boolean status);
    void onGpsSwitched(boolean isOpen);
    void onNearRoad(boolean isNearRoad);
    void onOffRoute(int offRoutePointIndex);
    void onPassPassed(String shortDesc, NavArrivedEventBackInfo navArrivedEventBackInfo);
    void onRecomputeRouteFinished(boolean isReCalculateSuccess);
    /**
     * Paired with onRecomputeRouteFinished, which carries the success flag.
     */
    void onRecomputeRouteStarted();
    void onSatelliteValidCountChanged(int validCount);
    void onSetDistanceToNextEvent(int distanceToNextEvent);
    void onSetDistanceTotalLeft(int totalDistance);
    void onSetNextRoadName(String nextRoadName);
    void onShowCamera(String congestionAndDistance, ArrayList<NavigationCameraDescriptor> arrayList);
    void onShowCameraEnlargement(String shortDesc, Drawable carmer);
    void onShowLanePicture(String shortDesc, NavigationLaneDescriptor icon);
    void onShowServiceInfo(NavigationServiceDescriptor serviceInfoDetailDescriptor);
    void onShowWarningSchool(LatLng geoPoint);
    void onTurnCompleted();
    /**
     * The distance to the next turn point comes as a long array, not a single number.
     */
    void onTurnDirection(int turnDirection, long[] distanceToNextTurnPoint);
    void onTurnStart();
    void onUpdateDrivingRoadName(String roadName);
    void onUpdateMapView(String shortDesc, NavigationAttachResult attachdelpoint, NavigationEventDescriptor model);
    void onUpdateTraffc(ArrayList<Integer> route, ArrayList<LatLng> trafficcouts);
    void onVoiceBroadcast(String shortDesc);
    void showTrafficEvent();
    void onHideCameraEnlargement();
    void onHideCrossingEnlargement();
    void onHideServiceInfo();
    void onHideWarningSchool();
    void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo);
    void onHighWayEntry(String s);
    void onHighWayExit(String s);
    void onHideCamera();
    void onTrafficGetFinish(NavigationTrafficResult trafficResult);
    void onSelectRoute(String desc, List<LatLng> list);
    /**
     * Unlike onShowCameraEnlargement, this call carries an extra int beside the description and
     * the drawable.
     */
    void onShowCrossingEnlargement(String desc, Drawable drawable, int num);
    void onRoute(boolean isOnRoute);
    void onChangeVehicleGray(boolean enableVehicleGray);
    void onGpsSignalLow(boolean isLowGpsSignalTriggered);
    void onShowToastText(int toastId, String text);
    void onCarPositionChange(int x, int y, float arg2);
    void onSetTrafficEvent(List<Long> events);
    /**
     * The only hide call with arguments, two ints and a long; the other hide calls take none.
     */
    void onHideLanePicture(int carMapMatchedIndex, int leftDistToCurGuideKPoint, long arg2);
}
