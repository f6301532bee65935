/*
 * Exposes navigation actions to JavaScript as a native module. Most bridge methods adapt their
 * arguments (the current Activity, coordinate maps turned into DDLatLng, or a React Native
 * Callback wrapped as a DJCallback) and return the boolean from one shared service instance.
 */
package com.didi.peizhen.drn.turbomodules.navi;

import androidx.annotation.Nullable;

import com.didi.drn.codegen.peizhenbizdrn.NativePZNavigatorSpec;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.peizhen.drn.DJCallback;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

@KeepClassMember
public class PZNavigator extends NativePZNavigatorSpec {

    /**
     * NavigatorServiceImpl has no fields, so calls through this instance share no state.
     */
    private final NavigatorService navigatorService = new NavigatorServiceImpl();

    public PZNavigator(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean navigateToHome() {
        return navigatorService.navigateToHome();
    }

    @Override
    public boolean startNavigation(String routeinfo) {
        // getCurrentActivity() can return null when the React context has no Activity; the service
        // receives the value as is.
        return navigatorService.startRouteNavigation(getCurrentActivity(), routeinfo);
    }

    @Override
    public boolean stopNavigation() {
        return navigatorService.stopNavigation();
    }

    @Override
    public boolean gotoGjH5() {
        return navigatorService.openGjH5Page();
    }

    @Override
    public boolean gotoGXQCH5() {
        return navigatorService.openGXQCH5Page();
    }

    @Override
    public boolean startWalkNavi(ReadableMap start, ReadableMap end) {
        // Both maps go through convertToDDLatLng before the service call, so a missing coordinate
        // key fails here rather than in the service.
        return navigatorService.startWalkNavigation(getCurrentActivity(), convertToDDLatLng(start), convertToDDLatLng(end));
    }

    @Override
    public boolean startRideNavi(ReadableMap start, ReadableMap end) {
        return navigatorService.startRideNavigation(getCurrentActivity(), convertToDDLatLng(start), convertToDDLatLng(end));
    }

    @Override
    public boolean stopRideNavi() {
        return navigatorService.stopRideNavigation();
    }

    @Override
    public boolean gotoDidiPassengerApp() {
        return navigatorService.openDidiPassengerApp(getCurrentActivity());
    }

    @Override
    public boolean gotoInspectionVehiclePage(double latitude, double longitude, Callback progressCallback, Callback errorCallback, Callback onResult) {
        return false;
    }

    @Override
    public boolean gotoInspectionBillsPage(double driverId, double progress) {
        return false;
    }

    @Override
    public boolean gotoSDKPhotoValidatePage(String greatId, Callback onResult) {
        // The wrapper forwards only the first argument, the SDK error number; React Native
        // callbacks may be invoked once, which matches the single onFinish relay.
        return navigatorService.openSdkPhotoValidatePage(getCurrentActivity(), greatId, new DJCallback() {
            @Override
            public Object call(Object... args) {
                onResult.invoke(args[0]);
                return null;
            }
        });
    }

    @Override
    public boolean openPage(ReadableMap params, @Nullable Callback onResult) {
        return false;
    }

    private DDLatLng convertToDDLatLng(ReadableMap readableMap) {
        // Reads the "lat" and "lng" keys as doubles, so both must be present; e.g. {lat: 30.5,
        // lng: 114.3} gives DDLatLng(30.5, 114.3).
        return new DDLatLng(readableMap.getDouble("lat"), readableMap.getDouble("lng"));
    }
}
