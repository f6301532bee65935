// Stand-in for the map-router SDK's base contracts: the passenger of an order (none for self-drive).
package com.didichuxing.map.maprouter.sdk.base;

public class PassengerInfo {
}
