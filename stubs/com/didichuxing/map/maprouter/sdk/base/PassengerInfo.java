// Stand-in for the map-router SDK's base contracts: a passenger of the order, as the host hands it in.
package com.didichuxing.map.maprouter.sdk.base;

public class PassengerInfo {
}
