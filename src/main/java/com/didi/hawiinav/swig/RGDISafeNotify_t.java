/*
 * Wraps a native struct behind a long pointer so Java code can read and write its minimum speed,
 * trigger speed and notify type. Each accessor passes the pointer and this object to a static
 * method in swig_hawiinav_didiJNI. The enum-typed field crosses as the int from swigValue and
 * comes back through swigToEnum.
 */
package com.didi.hawiinav.swig;

public class RGDISafeNotify_t {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public RGDISafeNotify_t(long swigCPtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(RGDISafeNotify_t rGDISafeNotify_t) {
        return rGDISafeNotify_t == null ? 0 : rGDISafeNotify_t.swigCPtr;
    }

    @Override // java.lang.Object
    public void finalize() {
        delete();
    }

    /**
     * Ownership is cleared before the native delete and the pointer is zeroed afterwards, so a
     * later call, including the one from finalize, finds nothing to free; synchronized keeps two
     * threads from both seeing the owned state.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGDISafeNotify_t(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void setMinSpeed(int value) {
        swig_hawiinav_didiJNI.RGDISafeNotify_t_minSpeed_set(this.swigCPtr, this, value);
    }

    public int getMinSpeed() {
        return swig_hawiinav_didiJNI.RGDISafeNotify_t_minSpeed_get(this.swigCPtr, this);
    }

    public void setTriggerSpeed(int value) {
        swig_hawiinav_didiJNI.RGDISafeNotify_t_triggerSpeed_set(this.swigCPtr, this, value);
    }

    public int getTriggerSpeed() {
        return swig_hawiinav_didiJNI.RGDISafeNotify_t_triggerSpeed_get(this.swigCPtr, this);
    }

    public void setType(RGSafeNotifyTypeEnum rGSafeNotifyTypeEnum) {
        swig_hawiinav_didiJNI.RGDISafeNotify_t_type_set(this.swigCPtr, this, rGSafeNotifyTypeEnum.swigValue());
    }

    public RGSafeNotifyTypeEnum getType() {
        return RGSafeNotifyTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGDISafeNotify_t_type_get(this.swigCPtr, this));
    }

    /**
     * Takes a pointer from new_RGDISafeNotify_t and marks it owned, so this wrapper is the one
     * that deletes it.
     */
    public RGDISafeNotify_t() {
        this(swig_hawiinav_didiJNI.new_RGDISafeNotify_t(), true);
    }
}
