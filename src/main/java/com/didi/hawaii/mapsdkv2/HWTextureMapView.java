package com.didi.hawaii.mapsdkv2;

import android.content.Context;

import com.didi.map.outer.map.MapOptions;

/**
 * The GL map view a MapView holds.
 */
public class HWTextureMapView extends HWTextureMapViewInner {
    public HWTextureMapView(Context context, MapOptions mapOptions) {
        super(context, mapOptions);
    }
}
