/*
 * Moves a target between two geographic points held as E6 integer coordinates. The destination
 * comes from the constructor or, failing that, from startAnimation, which also records the origin.
 * Each frame then interpolates latitude and longitude and writes the position to the attached
 * property.
 */
package com.didi.map.core.animation;

import android.view.animation.Interpolator;

import com.didi.map.core.point.GeoPoint;

/**
 * 位移动画类
 */
public class MapTranslateAnimation extends MapAnimation {
    private GeoPoint geoPtFrom = null;
    private GeoPoint geoPtTo = null;
    /**
     * True once the constructor received a destination; startAnimation then ignores its ptTo
     * argument.
     */
    private boolean boHasSetFromPt = false;

    public MapTranslateAnimation(GeoPoint toPt) {
        super();

        if (null != toPt) {
            geoPtTo = new GeoPoint(toPt.getLatitudeE6(),
                    toPt.getLongitudeE6());
            boHasSetFromPt = true;
        }

    }

    @Override
    public void performAnimation(float input, Interpolator interpolator) {
        // Until both endpoints are known, for example after startAnimation got a null origin,
        // frames do nothing.
        if (null == geoPtTo || null == geoPtFrom) {
            return;
        }

        int iLatIntervalE6 = 0;
        int iLongIntervalE6 = 0;
        int iRealLatE6 = 0;
        int iRealLongE6 = 0;

        iLatIntervalE6 = geoPtTo.getLatitudeE6() - geoPtFrom.getLatitudeE6();
        iLongIntervalE6 = geoPtTo.getLongitudeE6()
                - geoPtFrom.getLongitudeE6();

        float changeRadio = interpolator.getInterpolation(input);
        // The (int) cast truncates toward zero; from 39900000 to 39900100 at ratio 0.25 the
        // latitude becomes 39900000 + 25 = 39900025.
        iRealLatE6 = geoPtFrom.getLatitudeE6()
                + (int) (iLatIntervalE6 * changeRadio);
        iRealLongE6 = geoPtFrom.getLongitudeE6()
                + (int) (iLongIntervalE6 * changeRadio);

        if (animationProperty != null) {
            animationProperty.setPosition(iRealLatE6, iRealLongE6);
        }

    }

    @Override
    public boolean startAnimation(GeoPoint ptFrom, GeoPoint ptTo) {
        boolean boRet = super.startAnimation(null, null);

        // If the base class refuses to start, neither endpoint is changed.
        if (!boRet) {
            return false;
        }

        if (null != ptFrom) {
            // Copying the point means later changes to the caller's object do not move the
            // animation.
            geoPtFrom = new GeoPoint(ptFrom.getLatitudeE6(),
                    ptFrom.getLongitudeE6());
        }

        if ((!boHasSetFromPt) && (null != ptTo)) {
            geoPtTo = new GeoPoint(ptTo.getLatitudeE6(),
                    ptTo.getLongitudeE6());
        }

        return true;
    }

}
