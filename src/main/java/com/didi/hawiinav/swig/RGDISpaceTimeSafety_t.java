/*
 * Exposes the scalar, BigInteger and nested-point fields of a native struct through getter and
 * setter pairs. Each pair forwards the stored pointer and this object to swig_hawiinav_didiJNI,
 * and no field value is kept on the Java side. The wrapper owns the struct only when built with
 * swigCMemOwn true, as the no-argument constructor does. The target position is a nested struct
 * handled through RGMapRoutePoint_t wrappers.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDISpaceTimeSafety_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDISpaceTimeSafety_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    /**
     * Returns 0 for a null wrapper, so a missing object reaches native calls as a zero pointer
     * instead of throwing.
     */
    public static long getCPtr(RGDISpaceTimeSafety_t rGDISpaceTimeSafety_t) {
        return rGDISpaceTimeSafety_t == null ? 0 : rGDISpaceTimeSafety_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Clearing swigCMemOwn before the native delete means a repeated call, or finalize after an
     * explicit delete, cannot free twice; a non-owning wrapper only has its pointer zeroed.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDISpaceTimeSafety_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * The message ID travels as BigInteger in both directions, not as a Java long.
     */
    public void setMessageID(BigInteger bigInteger) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_messageID_set(this.swigCPtr, this, bigInteger);
    }

    public BigInteger getMessageID() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_messageID_get(this.swigCPtr, this);
    }

    public void setEventId(int value) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_eventId_set(this.swigCPtr, this, value);
    }

    public int getEventId() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_eventId_get(this.swigCPtr, this);
    }

    public void setTargetPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        // Sends both the point's raw pointer and the wrapper itself; a null point goes down as
        // pointer 0 through getCPtr.
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getTargetPos() {
        // A zero pointer yields null; any other value is wrapped with ownership false, so deleting
        // or finalizing the returned point never frees its memory.
        long cPtr = swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    public void setLimitSpeed(int value) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_limitSpeed_set(this.swigCPtr, this, value);
    }

    public int getLimitSpeed() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_limitSpeed_get(this.swigCPtr, this);
    }

    public void setSightCategory(int value) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_sightCategory_set(this.swigCPtr, this, value);
    }

    public int getSightCategory() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_sightCategory_get(this.swigCPtr, this);
    }

    public void setIsBubbleReport(boolean value) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_isBubbleReport_set(this.swigCPtr, this, value);
    }

    public boolean getIsBubbleReport() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_isBubbleReport_get(this.swigCPtr, this);
    }

    public void setStyle(int value) {
        swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_style_set(this.swigCPtr, this, value);
    }

    public int getStyle() {
        return swig_hawiinav_didiJNI.RGDISpaceTimeSafety_t_style_get(this.swigCPtr, this);
    }

    public RGDISpaceTimeSafety_t() {
        this(swig_hawiinav_didiJNI.new_RGDISpaceTimeSafety_t(), true);
    }
}
