// Stand-in for the map-router SDK's base contracts: the contract of the send-off business of the extended (multi-stop) order.
package com.didichuxing.map.maprouter.sdk.base;

public interface ISendoffExContract extends IContract {
}
