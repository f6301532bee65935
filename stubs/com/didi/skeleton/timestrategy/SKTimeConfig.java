// Stand-in for the date-picker widget library: which times can be picked.
package com.didi.skeleton.timestrategy;

public class SKTimeConfig {
    int minutesInterval = 10;
    int appointmentDay = 3;
    int earliestDelta = 60;
    boolean supportNow;
    int startHourValue = 0;
    int endHourValue = 24;

    public void setMinutesInterval(int minutesInterval) {
        this.minutesInterval = minutesInterval;
    }

    public void setAppointmentDay(int appointmentDay) {
        this.appointmentDay = appointmentDay;
    }

    public void setEarliestDelta(int earliestDelta) {
        this.earliestDelta = earliestDelta;
    }

    public void setSupportNow(boolean supportNow) {
        this.supportNow = supportNow;
    }

    public void setStartHourValue(int startHourValue) {
        this.startHourValue = startHourValue;
    }

    public void setEndHourValue(int endHourValue) {
        this.endHourValue = endHourValue;
    }
}
