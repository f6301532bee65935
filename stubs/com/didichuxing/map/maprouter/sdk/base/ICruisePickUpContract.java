// Stand-in for the map-router SDK's base contracts: the contract of the cruise pickup (street hail) business.
package com.didichuxing.map.maprouter.sdk.base;

public interface ICruisePickUpContract extends IContract {
}
