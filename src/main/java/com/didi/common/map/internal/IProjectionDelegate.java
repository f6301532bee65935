package com.didi.common.map.internal;

import android.graphics.PointF;
import com.didi.common.map.model.LatLng;

/** What a vendor's projection does for a Projection. */
public interface IProjectionDelegate {
    LatLng fromScreenLocation(PointF p0);
}
