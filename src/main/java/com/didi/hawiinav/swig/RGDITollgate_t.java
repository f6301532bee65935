/*
 * Wraps a native struct holding a target position and a name stored as an int array. Each is read
 * or written by one call into swig_hawiinav_didiJNI with the stored pointer. The position comes
 * back as a non-owning RGMapRoutePoint_t, or null for a zero pointer. The name array passes
 * through without conversion in Java.
 */
package com.didi.hawiinav.swig;

public class RGDITollgate_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDITollgate_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDITollgate_t rGDITollgate_t) {
        return rGDITollgate_t == null ? 0 : rGDITollgate_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Resetting ownership first means the native delete runs at most once, even when finalize
     * follows an explicit call.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDITollgate_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setTargetPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        swig_hawiinav_didiJNI.RGDITollgate_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDITollgate_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    public void setName(int[] value) {
        swig_hawiinav_didiJNI.RGDITollgate_t_name_set(this.swigCPtr, this, value);
    }

    public int[] getName() {
        return swig_hawiinav_didiJNI.RGDITollgate_t_name_get(this.swigCPtr, this);
    }

    /**
     * Takes a new struct from new_RGDITollgate_t and marks it owned, so delete or finalize will
     * free it.
     */
    public RGDITollgate_t() {
        this(swig_hawiinav_didiJNI.new_RGDITollgate_t(), true);
    }
}
