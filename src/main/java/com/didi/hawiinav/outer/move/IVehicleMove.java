/*
 * Receives a movement status and its point list, posted through VehicleMove's Handler.
 */
package com.didi.hawiinav.outer.move;

import android.location.Location;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface IVehicleMove {
    void Callback_VehicleMove(int status, List<Location> matchedPointLists);
}
