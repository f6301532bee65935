/*
 * Wraps a native struct holding a target position and day and night image data as int arrays. Each
 * accessor is a direct call into swig_hawiinav_didiJNI using the stored pointer. The position is
 * read and written through RGMapRoutePoint_t wrappers. The arrays are passed to the bridge and
 * returned as it gives them, with no Java-side conversion.
 */
package com.didi.hawiinav.swig;

public class RGDIStreetViewOfBoardingPoint_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDIStreetViewOfBoardingPoint_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDIStreetViewOfBoardingPoint_t rGDIStreetViewOfBoardingPoint_t) {
        return rGDIStreetViewOfBoardingPoint_t == null ? 0 : rGDIStreetViewOfBoardingPoint_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * swigCMemOwn is reset before the native delete so the struct is freed at most once; the
     * pointer is zeroed whether or not this wrapper owned it.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDIStreetViewOfBoardingPoint_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * A null point is sent as pointer 0 via getCPtr, alongside the wrapper reference.
     */
    public void setTargetPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    /**
     * A zero pointer yields null; otherwise the wrapper is built with ownership false, so its
     * delete never frees the native point.
     */
    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    /**
     * Java does no length check or conversion on the array before handing it to the bridge.
     */
    public void setNightImgUrl(int[] value) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_nightImgUrl_set(this.swigCPtr, this, value);
    }

    public int[] getNightImgUrl() {
        return swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_nightImgUrl_get(this.swigCPtr, this);
    }

    public void setDayImgUrl(int[] value) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_dayImgUrl_set(this.swigCPtr, this, value);
    }

    public int[] getDayImgUrl() {
        return swig_hawiinav_didiJNI.RGDIStreetViewOfBoardingPoint_t_dayImgUrl_get(this.swigCPtr, this);
    }

    /**
     * Marks the struct from new_RGDIStreetViewOfBoardingPoint_t as owned, making this wrapper
     * responsible for freeing it.
     */
    public RGDIStreetViewOfBoardingPoint_t() {
        this(swig_hawiinav_didiJNI.new_RGDIStreetViewOfBoardingPoint_t(), true);
    }
}
