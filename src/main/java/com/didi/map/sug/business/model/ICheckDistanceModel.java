package com.didi.map.sug.business.model;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

/** Checks a picked destination before it is returned; the caller hands the model in. */
public interface ICheckDistanceModel {
    void checkDistance(Context context, POI poi, OnCheckDistanceListener listener);
}
