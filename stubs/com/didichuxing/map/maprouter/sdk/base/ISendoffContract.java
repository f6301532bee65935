// Stand-in for the map-router SDK's base contracts: the contract of the send-off (driving the passenger to the destination) business.
package com.didichuxing.map.maprouter.sdk.base;

public interface ISendoffContract extends IContract {
}
