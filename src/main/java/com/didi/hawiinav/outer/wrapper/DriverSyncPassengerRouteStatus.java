/*
 * Holds a passenger end time, a multi-route chosen flag and a request id, each overwritten by its
 * own setter.
 */
package com.didi.hawiinav.outer.wrapper;

public class DriverSyncPassengerRouteStatus {
    private long passengerEndTimeValue;
    private boolean mulRouteChosenValue;
    private long mulReqIdValue;

    public void setMulReqId(long p0) {
        this.mulReqIdValue = p0;
    }

    public void setMulRouteChosen(boolean p0) {
        this.mulRouteChosenValue = p0;
    }

    public void setPassengerEndTime(long p0) {
        this.passengerEndTimeValue = p0;
    }
}
