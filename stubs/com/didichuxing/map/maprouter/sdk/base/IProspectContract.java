// Stand-in for the map-router SDK's base contracts: the contract of the prospect (booked order ahead) business, by stage.
package com.didichuxing.map.maprouter.sdk.base;

public interface IProspectContract extends ISctxContract {
}
