package com.didi.common.navigation.callback.sctx;

import com.didi.common.navigation.data.DidiPassPointInfo;

import java.util.List;

/** Hears the pass points of the shared route. */
public interface ISctxRoutePassPointInfoCallback {
    void onPassPointInfoUpdate(List<DidiPassPointInfo> passPointInfos);
}
