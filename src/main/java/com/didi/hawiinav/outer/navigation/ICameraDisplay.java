/*
 * Declares a camera display contract in which every method has a default body, so an implementing
 * class compiles with no overrides and then returns null or does nothing for each call.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.model.Marker;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import java.util.ArrayList;
import java.util.List;

public interface ICameraDisplay {

    default Object addCamera(NavigationCameraDescriptor p0) {
        return null;
    }

    default void addMarker(Marker p0) {
    }

    default void clear() {
    }

    default Object clearCameras() {
        return null;
    }

    default void onDestroy() {
    }

    default Object refresh() {
        return null;
    }

    default void removeMarker(Marker p0) {
    }

    default void reset() {
    }

    /**
     * With an ArrayList argument, or a bare null, Java picks this overload over the List one
     * because ArrayList is the more specific type.
     */
    default Object setCameras(ArrayList<NavigationCameraDescriptor> p0) {
        return null;
    }

    default Object setCameras(List<NavigationCameraDescriptor> p0) {
        return null;
    }

    default void setDisplayMode(boolean p0) {
    }

    default void setFollowCar(boolean p0) {
    }

    default void stop() {
    }
}
