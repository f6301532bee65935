package com.didi.hawaii.mapsdkv2;

import com.didi.hawaii.mapsdkv2.core.GLBaseMapView;

public class HWBaseMapFactory {

    public static class GLBaseMapView {

    }
}
