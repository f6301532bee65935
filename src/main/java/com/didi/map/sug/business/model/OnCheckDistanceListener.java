package com.didi.map.sug.business.model;

public interface OnCheckDistanceListener {
    /** tooFar true keeps the search screen open. */
    void onSuccess(boolean tooFar);

    void onFailure();
}
