// Stand-in for the map-router SDK's base contracts: the contract of the waiting-for-the-passenger business.
package com.didichuxing.map.maprouter.sdk.base;

public interface IWaitContract extends IContract {
}
