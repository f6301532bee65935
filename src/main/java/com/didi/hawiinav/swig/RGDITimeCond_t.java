/*
 * Wraps a native struct of three long fields, start time, stop time and weekday, each read or
 * written by one call through swig_hawiinav_didiJNI with the stored pointer. Java applies no range
 * or ordering check, so a start later than the stop is passed on as given. The no-argument
 * constructor yields an owning wrapper that delete or finalize frees once.
 */
package com.didi.hawiinav.swig;

public class RGDITimeCond_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDITimeCond_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDITimeCond_t rGDITimeCond_t) {
        return rGDITimeCond_t == null ? 0 : rGDITimeCond_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Ownership is cleared before the native delete and the pointer zeroed after, so repeated
     * calls free nothing further.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDITimeCond_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setStartTime(long value) {
        swig_hawiinav_didiJNI.RGDITimeCond_t_startTime_set(this.swigCPtr, this, value);
    }

    public long getStartTime() {
        return swig_hawiinav_didiJNI.RGDITimeCond_t_startTime_get(this.swigCPtr, this);
    }

    public void setStopTime(long value) {
        swig_hawiinav_didiJNI.RGDITimeCond_t_stopTime_set(this.swigCPtr, this, value);
    }

    public long getStopTime() {
        return swig_hawiinav_didiJNI.RGDITimeCond_t_stopTime_get(this.swigCPtr, this);
    }

    public void setWeekday(long value) {
        swig_hawiinav_didiJNI.RGDITimeCond_t_weekday_set(this.swigCPtr, this, value);
    }

    public long getWeekday() {
        return swig_hawiinav_didiJNI.RGDITimeCond_t_weekday_get(this.swigCPtr, this);
    }

    public RGDITimeCond_t() {
        this(swig_hawiinav_didiJNI.new_RGDITimeCond_t(), true);
    }
}
