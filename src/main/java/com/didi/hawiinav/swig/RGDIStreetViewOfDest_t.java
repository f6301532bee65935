/*
 * Gives Java access to a native struct with an activate flag, a target position, an
 * RGEventCheckTiming_t value and image data as an int array. Both nested structs are set by
 * passing their raw pointer plus wrapper. They are read back as non-owning wrappers, or as null
 * when the native getter returns 0. Every accessor forwards the stored pointer to
 * swig_hawiinav_didiJNI, so after delete they pass pointer 0.
 */
package com.didi.hawiinav.swig;

public class RGDIStreetViewOfDest_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDIStreetViewOfDest_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDIStreetViewOfDest_t rGDIStreetViewOfDest_t) {
        return rGDIStreetViewOfDest_t == null ? 0 : rGDIStreetViewOfDest_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Dropping ownership before the native delete keeps a second call, or the later finalize, from
     * freeing the struct again.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDIStreetViewOfDest_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setActivate(boolean value) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_activate_set(this.swigCPtr, this, value);
    }

    public boolean getActivate() {
        return swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_activate_get(this.swigCPtr, this);
    }

    public void setTargetPos(RGMapRoutePoint_t rGMapRoutePoint_t) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(rGMapRoutePoint_t), rGMapRoutePoint_t);
    }

    public RGMapRoutePoint_t getTargetPos() {
        long cPtr = swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_targetPos_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGMapRoutePoint_t(cPtr, false);
    }

    /**
     * A null timing object becomes pointer 0 through getCPtr; the wrapper is passed along with its
     * pointer.
     */
    public void setCheckTimingOfShowingPic(RGEventCheckTiming_t rGEventCheckTiming_t) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_checkTimingOfShowingPic_set(this.swigCPtr, this, RGEventCheckTiming_t.getCPtr(rGEventCheckTiming_t), rGEventCheckTiming_t);
    }

    public RGEventCheckTiming_t getCheckTimingOfShowingPic() {
        // The returned wrapper does not own its memory, so calling its delete only clears its own
        // pointer and leaves the native data alone.
        long cPtr = swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_checkTimingOfShowingPic_get(this.swigCPtr, this);
        if (cPtr == 0) {
            return null;
        }
        return new RGEventCheckTiming_t(cPtr, false);
    }

    /**
     * The array goes to the bridge unchanged; Java checks neither its length nor its contents.
     */
    public void setImgUrl(int[] value) {
        swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_imgUrl_set(this.swigCPtr, this, value);
    }

    public int[] getImgUrl() {
        return swig_hawiinav_didiJNI.RGDIStreetViewOfDest_t_imgUrl_get(this.swigCPtr, this);
    }

    /**
     * Builds an owning wrapper around the struct from new_RGDIStreetViewOfDest_t.
     */
    public RGDIStreetViewOfDest_t() {
        this(swig_hawiinav_didiJNI.new_RGDIStreetViewOfDest_t(), true);
    }
}
