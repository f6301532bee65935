/*
 * Declares overlay and navigation callbacks that all have default bodies, so an implementer
 * overrides only the ones it needs. Every void default does nothing; the others return null or
 * false.
 */
package com.didi.hawiinav.core.animation;

import com.didi.hawiinav.light.model.TrafficLightData;
import com.didi.hawiinav.navevent.NoParkEvent;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import java.util.ArrayList;

/**
 * Several named callbacks share a parameter list with a letter-named one, such as onHandleRawData
 * with F and onTrafficLightUpdate with r, and each has its own default.
 */
public interface NavInternalOverlayCallback {

    default void A(TrafficEventRoutePoint p0) {
    }

    default void B(ArrayList<DidiMapExt.MJOLinkInfo> p0) {
    }

    default void C(MapTrafficIcon p0, int p1) {
    }

    default void D(NoParkEvent p0) {
    }

    /**
     * Null by default, so a caller must check before using the array.
     */
    default int[] V() {
        return null;
    }

    /**
     * Returns null by default, not the given bytes.
     */
    default byte[] W(byte[] p0) {
        return null;
    }

    default void X(boolean p0) {
    }

    default void Y(NavigationAttachResult p0, NavigationEventDescriptor p1, boolean p2) {
    }

    default void b0() {
    }

    default void Z() {
    }

    default void a0(NavigationAttachResult p0) {
    }

    default void c0(NavSpeedInfo p0) {
    }

    default void r(int p0, TrafficLightData p1) {
    }

    default void E(int p0) {
    }

    /**
     * False by default for any input.
     */
    default boolean F(String p0, byte[] p1, int p2) {
        return false;
    }

    default void H(int p0) {
    }

    default void K(int p0) {
    }

    /**
     * Null by default, like V.
     */
    default int[] getIndexArray() {
        return null;
    }

    default void onClear() {
    }

    default void onEnterNavigationMode(int p0) {
    }

    default void onEnterOverviewMode(int p0) {
    }

    default void onFlagChanged(boolean p0) {
    }

    /**
     * Returns false by default whatever data is passed.
     */
    default boolean onHandleRawData(String p0, byte[] p1, int p2) {
        return false;
    }

    default void onMissionInfoUpdate(NaviMissionListener.NavInternalMissionInfo p0) {
    }

    default void onMjoLinkInfoUpdate(ArrayList<DidiMapExt.MJOLinkInfo> p0) {
    }

    default void onNavigationModeChanged(int p0) {
    }

    default void onNoParkEvent(NoParkEvent p0) {
    }

    default void onRefresh() {
    }

    default void onSpeedInfoUpdate(NavSpeedInfo p0) {
    }

    default void onTrafficEventRoutePoint(TrafficEventRoutePoint p0) {
    }

    default void onTrafficIconUpdate(MapTrafficIcon p0, int p1) {
    }

    default void onTrafficLightUpdate(int p0, TrafficLightData p1) {
    }

    default void onUpdateAttachPoint(NavigationAttachResult p0) {
    }

    /**
     * Receives the attach result, its event descriptor and a flag; the default ignores all three.
     */
    default void onUpdateMapView(NavigationAttachResult p0, NavigationEventDescriptor p1, boolean p2) {
    }

    /**
     * Null by default rather than the input, so a caller relying on the default gets no data back.
     */
    default byte[] transformData(byte[] p0) {
        return null;
    }

    default void v(NaviMissionListener.NavInternalMissionInfo p0) {
    }
}
