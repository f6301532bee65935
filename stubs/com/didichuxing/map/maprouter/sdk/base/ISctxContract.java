// Stand-in for the map-router SDK's base contracts: a shared-route (SCTX) order contract; its stage
// (0 trip, 1 wait, 2 after the trip) picks the business presenter.
package com.didichuxing.map.maprouter.sdk.base;

public interface ISctxContract extends IContract {
    int getStage();
}
