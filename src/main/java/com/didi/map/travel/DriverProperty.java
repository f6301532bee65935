/*
 * A plain holder of a driver's id, phone number, ticket and traverId, with public fields and no
 * checks.
 */
package com.didi.map.travel;

public class DriverProperty {
    public long driverId;
    public String driverPhoneNumber;
    public String driverTicket;
    public String traverId;
}
