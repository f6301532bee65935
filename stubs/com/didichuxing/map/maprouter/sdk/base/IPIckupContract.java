// Stand-in for the map-router SDK's base contracts: the contract of the pickup (driving to the passenger) business.
package com.didichuxing.map.maprouter.sdk.base;

public interface IPIckupContract extends IContract {
}
