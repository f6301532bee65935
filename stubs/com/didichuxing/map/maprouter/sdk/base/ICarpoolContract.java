// Stand-in for the map-router SDK's base contracts: the contract of the carpool business, by stage.
package com.didichuxing.map.maprouter.sdk.base;

public interface ICarpoolContract extends ISctxContract {
}
