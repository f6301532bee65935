// Stand-in for the map-router SDK's base contracts: the contract of the play-order (grab an order while driving) business.
package com.didichuxing.map.maprouter.sdk.base;

public interface IOrderContract extends IContract {
}
