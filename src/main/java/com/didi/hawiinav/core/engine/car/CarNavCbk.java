/*
 * Declares the callbacks a car navigation engine reports through: destination and arrival, voice
 * text, electronic eyes, lane guidance, route deviation and rerouting, text and icon notices,
 * traffic icons, sections and lights, highway facilities, speed, parking and mission events. It
 * holds no state and defines no call order; any ordering between callbacks such as onNaviStart,
 * onNaviPause, onNaviResume and onRouteGuidanceEnd rests with whatever code invokes them.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.hawiinav.core.engine.NavElectronicEye;
import com.didi.hawiinav.core.model.car.RouteGuidanceDestinationInfo;
import com.didi.hawiinav.core.model.car.RouteGuidanceLaneInfo;
import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ReasonForUnreasonableRouteInfo;
import com.didi.navi.core.model.SpaceTimeSafetyInfo;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;

public interface CarNavCbk {
    void onDestinationInfo(RouteGuidanceDestinationInfo info);
    
    void onDestinationReached();
    
    void onDrawableHint(Drawable drawable, int value);
    
    /**
     * Only callback here that returns a value, so an implementation must produce an int for each
     * played voice text rather than just observe it.
     */
    int onVoiceTextPlayed(NavVoiceText navVoiceText);
    
    void onLostVoices(NavLostVoicesInfo info);
    
    /**
     * Both this and onElectronicEyesList take a whole list of eyes, while onElectronicEye and
     * onElectronicEyeChanged carry a single eye; implementations that cache eyes need to handle
     * both list forms.
     */
    void onElectronicEyesUpdated(ArrayList<NavElectronicEye> electronicEyes);
    void onElectronicEyesList(ArrayList<NavElectronicEye> list);
    
    void onElectronicEye(NavElectronicEye eye);
    
    /**
     * The index identifies which eye changed, and show says whether it should now be displayed or
     * hidden.
     */
    void onElectronicEyeChanged(boolean show, int index, NavElectronicEye eye);
    
    void onCameraAlert();
    
    void onArrivingFreeWay();
    /**
     * The boolean states whether the route is unreasonable; the info object carries the reason
     * details alongside it.
     */
    void onUnreasonableRoute(boolean isUnreasonable, ReasonForUnreasonableRouteInfo info);
    void onShowToastText(int id, String text);
    
    void onGpsLost();
    
    void onRouteReset();
    
    void onRouteDeviate();
    
    void onRouteGuidanceEnd();
    
    void onReroute();
    
    void onLaneInfoSet(RouteGuidanceLaneInfo laneInfo);
    
    void onLaneInfoIndexed(int index, RouteGuidanceLaneInfo laneInfo);
    
    void onLaneInfoUpdated(RouteGuidanceLaneInfo laneInfo);
    
    void onLaneClear();
    
    void onWayOutInfo(CarNavInternalEngine.WayOutInfo wayOutInfo);
    
    void onMjoLinksUpdated(ArrayList<DidiMapExt.MJOLinkInfo> list);
    
    void onTextHint(String textHint);
    
    void onStringNotice(boolean show, String str);
    void onTextNotice(String notice);
    /**
     * Either argument may be null, so implementations must cope with text without an icon, an icon
     * without text, or neither.
     */
    void onIconText(@Nullable String notice, @Nullable Drawable icon);
    
    void onTextAnnounce(String str);
    void onNaviStart();
    void onNaviPause();
    void onNaviResume();
    
    void onRouteGuidanceToggle(boolean open);
    
    void onDrawableChanged(boolean show, Drawable icon);
    
    /**
     * The boolean comes first here but last in onTrafficIconVisible, so an implementer must not
     * swap the two when they share code.
     */
    void onTrafficIconChanged(boolean show, MapTrafficIcon icon);
    
    void onTrafficIconVisible(MapTrafficIcon icon, boolean show);
    
    /**
     * The int is constrained by the StatusType annotation to that type's declared constants, not
     * to arbitrary values.
     */
    void onTrafficIconStatus(MapTrafficIcon icon, @DisPlayType.StatusType int showVoice);
    
    void onArrivedEvent(@NonNull NavArrivedEventBackInfo model);
    
    void onTrafficEventPoint(TrafficEventRoutePoint trafficEventRoutePoint);

    void onTrafficSectionChanged(int ret, NavTrafficSection section);

    /**
     * Segments may arrive null, which implementations must accept instead of assuming a list is
     * always present.
     */
    void onTrafficSegments(@Nullable NavTrafficSectionSegments segments);

    void onTrafficStatus(RouteGuidanceTrafficStatus status);
    
    /**
     * Same parameter type as onHighwayFacilities; the two are distinct entry points, so an
     * implementation must override both.
     */
    void onHighwayFacilitiesUpdated(ArrayList<NavHighwayFacility> arrayList);
    
    void onCruiseMode(boolean enable);
    
    void onMapReady();
    
    /**
     * The info argument is annotated non-null, while passId carries no annotation and so may need
     * its own null check.
     */
    void onPassPassed(String passId, @NonNull NavArrivedEventBackInfo info);
    
    void onSpeedInfo(NavSpeedInfo speedInfo);
    
    void onNoPark(NoParkEvent event);
    
    void onTrafficCause(TrafficCauseInfo causeInfo);
    
    void onClickBubble(@NonNull ClickBlockBubbleParam param);
    
    void onTrafficLight(int code, TrafficLightData trafficLightData);
    
    /**
     * The status int follows the same StatusType constraint as onTrafficIconStatus.
     */
    void onSpaceTimeSafety(SpaceTimeSafetyInfo spaceTimeSafetyInfo, @DisPlayType.StatusType int status);
    
    void onMissionInfo(NaviMissionListener.NavInternalMissionInfo naviMissionInfo);
    
    void onHighwayFacilities(ArrayList<NavHighwayFacility> arrayList);
}
