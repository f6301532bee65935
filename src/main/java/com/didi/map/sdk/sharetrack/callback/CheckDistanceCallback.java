package com.didi.map.sdk.sharetrack.callback;

/** The driving distance of a planned route, or that none could be planned. */
public interface CheckDistanceCallback {
    void checkDistance(int distance);

    void onFailure();
}
