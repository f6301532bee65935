// Stand-in for the map SDK's GL base map (the native engine's map): keeps the camera (centre, scale,
// rotation, skew, screen-centre offset), the locator and the running animation, and hands the engine's
// virtual map its delegate; nothing is rendered.
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;

import com.didi.hawaii.mapsdkv2.HWMapDataHandler;
import com.didi.hawaii.mapsdkv2.jni.VirtualMap;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class GLBaseMapView {
    final VirtualMapDelegate virtualMapDelegate = new VirtualMapDelegate(this);
    final VirtualMap virtualMap;
    private final Locator locator = new Locator();
    private final Compass compass = new Compass();
    private LatLng center;
    private float scale;
    private float rotate;
    private float skew;
    private float offsetX;
    private float offsetY;
    private GLAnimator animator;

    public GLBaseMapView(GLViewManager glViewManager, Option option, HWMapDataHandler dataHandler, boolean p3) {
        center = new LatLng(option.latitude, option.longitude);
        scale = option.scale;
        rotate = option.rotate;
        skew = option.skew;
        virtualMap = new VirtualMap(0, 0, option.context, virtualMapDelegate,
                glViewManager.host.getWidth(), glViewManager.host.getHeight());
    }

    public LatLng p0() {
        return center;
    }

    public void P1(LatLng center) {
        this.center = center;
    }

    public float I0() {
        return scale;
    }

    public void I2(float scale) {
        this.scale = scale;
    }

    /** The zoom level of the scale (scale 1 is level 20). */
    public float J0() {
        return (float) (Math.log(scale) / Math.log(2) + 20);
    }

    public float H0() {
        return rotate;
    }

    public void D2(float rotate) {
        this.rotate = rotate;
    }

    public float K0() {
        return skew;
    }

    public void P2(float skew) {
        this.skew = skew;
    }

    public float q0() {
        return offsetX;
    }

    public float r0() {
        return offsetY;
    }

    public void T1(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Compass F0() {
        return compass;
    }

    public Locator y0() {
        return locator;
    }

    public void setAnimator(GLAnimator animator) {
        this.animator = animator;
    }

    public void startAnimator() {
        if (animator != null) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            GLAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /** The direction the compass shows. */
    public static class Compass {
        float direction;

        public void k(float direction) {
            this.direction = direction;
        }
    }

    /** The location point drawn on the map. */
    public static class Locator {
        LatLng position;
        float angle;

        public void setPosition(LatLng position) {
            this.position = position;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }
    }

    public static class Option {
        final double longitude;
        final double latitude;
        final float scale;
        final float rotate;
        final float skew;
        final Context context;

        public Option(String appId, String app, String apiUrl, String biUrl, List<String> features, int maxScaleLevel,
                      int minScaleLevel, float maxSkew, double longitude, double latitude, float scale, float rotate,
                      float skew, boolean p13, Context context, int p15, int logLevel, Object dynamicConfigProvider,
                      boolean night, boolean navi, boolean traffic, boolean p21, int theme) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.scale = scale;
            this.rotate = rotate;
            this.skew = skew;
            this.context = context;
        }
    }
}
