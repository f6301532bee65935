package com.didi.map.travel;

public class DriverProperty {
    public Object driverId;
    public String driverPhoneNumber;
    public Object driverTicket;
    public String traverId;
}
