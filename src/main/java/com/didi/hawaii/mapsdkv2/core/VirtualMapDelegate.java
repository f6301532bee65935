/*
 * Gets and sets the base map view's scale, scale level, center, rotation, screen-center offset and
 * skew. Each setter either applies a target value at once or builds a GLAnimator that steps from
 * the view's current value to the target. Every setter first calls stopAnimation on the view.
 * Animated calls report back through the native DGLMapAnimationDidStopCallback, passing the
 * caller's cb and user handles with finished true on end and false on cancel. updateValues pushes
 * a position and direction without any animation.
 */
package com.didi.hawaii.mapsdkv2.core;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.common.MathsUtils;
import com.didi.hawaii.mapsdkv2.common.evaluator.AngleEvaluator;
import com.didi.hawaii.mapsdkv2.common.evaluator.LatLngEvaluator;
import com.didi.map.outer.model.LatLng;

@Keep
final class VirtualMapDelegate {
    /**
     * The delegate's only state; every read and write goes to this view, so no map values are
     * cached here.
     */
    private final GLBaseMapView baseMapView;

    public VirtualMapDelegate(GLBaseMapView baseMapView) {
        this.baseMapView = baseMapView;
    }

    /**
     * Returns whatever I0 yields; setScale reads the same value as the start of its animation.
     */
    public float getScale() {
        return baseMapView.I0();
    }

    /**
     * Returns J0 as is; no MathsUtils conversion is applied on this path, unlike in setScaleLevel.
     */
    public float getScaleLevel() {
        return baseMapView.J0();
    }

    /**
     * cb and user are opaque handles never read in Java; they are only forwarded to the native
     * stop callback. With bAn false the target is applied at once and no callback fires.
     */
    public void setCenterMapPoint(double x, double y, boolean bAn, long duration, final long cb, final long user) {
        // Stops any running animation before p0 is read, so a previous animator is halted before
        // this one is installed.
        baseMapView.stopAnimation();
        LatLng targetCoord = new LatLng(x, y);
        LatLng currCoord = baseMapView.p0();
        if (bAn) {
            GLAnimator animator = new GLAnimator();
            animator.setDuration(duration);
            animator.setObjectValues(currCoord, targetCoord);
            animator.setInterpolator(new LinearInterpolator());
            // LatLngEvaluator produces the coordinates between currCoord and targetCoord; with the
            // linear interpolator, half of duration gives the evaluator the fraction 0.5.
            animator.setEvaluator(new LatLngEvaluator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    LatLng currValue = (LatLng) animation.getAnimatedValue();
                    //camera
                    baseMapView.P1(currValue);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // finished is true here and false in onAnimationCancel, so the native side can
                    // tell completion from interruption.
                    DGLMapAnimationDidStopCallback(cb, true, user);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, false, user);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // startAnimator takes no argument, so setAnimator must come first to install this
            // animator.
            baseMapView.setAnimator(animator);
            baseMapView.startAnimator();
        } else {
            baseMapView.P1(targetCoord);
        }
    }

    public void setRotate(float value, boolean bAn, long duration, final long cb, final long user) {
        baseMapView.stopAnimation();
        if (bAn) {
            float currValue = baseMapView.H0();
            float diffValue = value - currValue;
            // Example: current 90 and target 450 give a diff of 360, so nothing animates, and a
            // diff of 0 leaves nothing to do. This early return skips the stop callback, so cb is
            // never reported for these inputs. A diff of 720 or 180 still animates.
            if (Math.abs(diffValue) == 360f || Math.abs(diffValue) == 0f) {
                //回正操作没有做
                return;
            }

            GLAnimator animator = new GLAnimator();
            animator.setDuration(duration);
            animator.setFloatValues(currValue, value);
            // AngleEvaluator.a is a shared instance, while the other setters create a new
            // evaluator per call; no interpolator is set here, so the animator's default applies.
            animator.setEvaluator(AngleEvaluator.a);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float currValue = (float) animation.getAnimatedValue();
                    //camera
                    baseMapView.D2(currValue);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, true, user);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, false, user);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            baseMapView.setAnimator(animator);
            baseMapView.startAnimator();
        } else {
            // The 0 and 360 early return applies only to the animated path; a direct set always
            // goes through.
            baseMapView.D2(value);
        }
    }

    public void setScale(float value, boolean bAn, long duration, final long cb, final long user) {
        baseMapView.stopAnimation();

        if (bAn) {
            // The animation starts from the value getScale would report.
            float currValue = baseMapView.I0();

            GLAnimator animator = new GLAnimator();
            animator.setDuration(duration);
            animator.setFloatValues(currValue, value);
            animator.setEvaluator(new FloatEvaluator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float currValue = (float) animation.getAnimatedValue();
                    //camera
                    baseMapView.I2(currValue);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, true, user);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, false, user);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            baseMapView.setAnimator(animator);
            baseMapView.startAnimator();
        } else {
            baseMapView.I2(value);
        }
    }

    /**
     * The int level is converted by MathsUtils.c and cast to float, then handled exactly as in
     * setScale, which calls stopAnimation again itself.
     */
    public void setScaleLevel(int value, boolean bAn, long duration, long cb, long user) {
        baseMapView.stopAnimation();
        setScale((float) MathsUtils.c(value), bAn, duration, cb, user);
    }

    public void setScreenCenterOffset(float fx, float fy, boolean bAn, long duration, final long cb, final long user) {
        baseMapView.stopAnimation();
        if (bAn) {
            // The property names are only keys: no target object is set, and the update listener
            // reads each value back by the same string, so renaming only one side would break
            // getAnimatedValue. The start values come from q0 and r0.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("offsetX", baseMapView.q0(), fx);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("offsetY", baseMapView.r0(), fy);
            GLAnimator animator = new GLAnimator();
            // No evaluator is set, so these ofFloat holders use float evaluation, moving X and Y
            // together over the same duration.
            animator.setValues(pvhX, pvhY);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offsetX = (float) animation.getAnimatedValue("offsetX");
                    float offsetY = (float) animation.getAnimatedValue("offsetY");
                    //camera
                    baseMapView.T1(offsetX, offsetY);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, true, user);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, false, user);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            baseMapView.setAnimator(animator);
            baseMapView.startAnimator();
        } else {
            baseMapView.T1(fx, fy);
        }
    }

    public void setSkew(float value, boolean bAn, long duration, final long cb, final long user) {
        baseMapView.stopAnimation();
        if (bAn) {
            // The animation starts from K0, and no interpolator is set, so the default applies.
            float currValue = baseMapView.K0();
            GLAnimator animator = new GLAnimator();
            animator.setDuration(duration);
            animator.setFloatValues(currValue, value);
            animator.setEvaluator(new FloatEvaluator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float currValue = (float) animation.getAnimatedValue();
                    baseMapView.P2(currValue);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, true, user);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DGLMapAnimationDidStopCallback(cb, false, user);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            baseMapView.setAnimator(animator);
            baseMapView.startAnimator();
        } else {
            baseMapView.P2(value);
        }
    }

    /**
     * Neither stops nor starts an animation, so it can run while an animator is active.
     */
    public void updateValues(double x, double y, float dir) {
        LatLng pos = new LatLng(x, y);
        // dir goes to F0().k before the null check, so it is applied even when y0 returns null.
        baseMapView.F0().k(dir);
        //定位点更新
        if (baseMapView.y0() != null) {
            // Runs only when y0 returns non-null; pos is built from x and y in the same order as
            // in setCenterMapPoint.
            baseMapView.y0().setPosition(pos);
            baseMapView.y0().setAngle(dir);
        }
    }

    public native void DGLMapAnimationDidStopCallback(long cb, boolean finished, long user);
}
