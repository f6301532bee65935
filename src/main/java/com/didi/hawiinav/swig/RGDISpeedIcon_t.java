/*
 * Gives read and write access to a native struct that pairs speed values, change flags, a link ID
 * and a remaining distance with two RGDISpeedKindEnum icon kinds. Each getter and setter is a
 * single call into swig_hawiinav_didiJNI with the stored pointer plus this object, and the only
 * Java-side state is that pointer and the ownership flag. Enum fields cross as ints from swigValue
 * and are mapped back with swigToEnum. Instances built with the no-argument constructor own their
 * native struct until delete runs.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDISpeedIcon_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDISpeedIcon_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDISpeedIcon_t rGDISpeedIcon_t) {
        return rGDISpeedIcon_t == null ? 0 : rGDISpeedIcon_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Ownership is dropped before the native delete and the pointer zeroed after it, so finalize
     * following an explicit delete does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDISpeedIcon_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setSpeedIconKind(RGDISpeedKindEnum rGDISpeedKindEnum) {
        // A null argument throws NullPointerException at swigValue, before any native call is
        // made.
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_speedIconKind_set(this.swigCPtr, this, rGDISpeedKindEnum.swigValue());
    }

    public RGDISpeedKindEnum getSpeedIconKind() {
        // swigToEnum turns the returned int back into the shared constant and throws
        // IllegalArgumentException when no constant carries it, instead of returning null.
        return RGDISpeedKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDISpeedIcon_t_speedIconKind_get(this.swigCPtr, this));
    }

    public void setAverSpeedIconKind(RGDISpeedKindEnum rGDISpeedKindEnum) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedIconKind_set(this.swigCPtr, this, rGDISpeedKindEnum.swigValue());
    }

    public RGDISpeedKindEnum getAverSpeedIconKind() {
        return RGDISpeedKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedIconKind_get(this.swigCPtr, this));
    }

    /**
     * GPS speed is an int here, while link, average and limit speeds below are long, following the
     * bridge method signatures.
     */
    public void setGpsSpeed(int value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_gpsSpeed_set(this.swigCPtr, this, value);
    }

    public int getGpsSpeed() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_gpsSpeed_get(this.swigCPtr, this);
    }

    public void setLinkSpeed(long value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkSpeed_set(this.swigCPtr, this, value);
    }

    public long getLinkSpeed() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkSpeed_get(this.swigCPtr, this);
    }

    public void setAverageSpeed(long value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_averageSpeed_set(this.swigCPtr, this, value);
    }

    public long getAverageSpeed() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_averageSpeed_get(this.swigCPtr, this);
    }

    public void setLimitSpeed(long value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_limitSpeed_set(this.swigCPtr, this, value);
    }

    public long getLimitSpeed() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_limitSpeed_get(this.swigCPtr, this);
    }

    public void setStatusChanged(boolean value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_statusChanged_set(this.swigCPtr, this, value);
    }

    public boolean getStatusChanged() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_statusChanged_get(this.swigCPtr, this);
    }

    public void setAverSpeedStatusChanged(boolean value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedStatusChanged_set(this.swigCPtr, this, value);
    }

    public boolean getAverSpeedStatusChanged() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedStatusChanged_get(this.swigCPtr, this);
    }

    /**
     * The link ID is passed as BigInteger in both directions rather than as a long.
     */
    public void setLinkId(BigInteger bigInteger) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkId_set(this.swigCPtr, this, bigInteger);
    }

    public BigInteger getLinkId() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkId_get(this.swigCPtr, this);
    }

    public void setRemanentDistance(float value) {
        swig_hawiinav_didiJNI.RGDISpeedIcon_t_remanentDistance_set(this.swigCPtr, this, value);
    }

    public float getRemanentDistance() {
        return swig_hawiinav_didiJNI.RGDISpeedIcon_t_remanentDistance_get(this.swigCPtr, this);
    }

    /**
     * Wraps a fresh struct from new_RGDISpeedIcon_t with ownership true.
     */
    public RGDISpeedIcon_t() {
        this(swig_hawiinav_didiJNI.new_RGDISpeedIcon_t(), true);
    }
}
