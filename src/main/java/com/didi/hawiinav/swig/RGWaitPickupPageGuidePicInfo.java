/*
 * Wraps a native wait-pickup guide-picture record by holding a raw native pointer and sending
 * every field read and write through static JNI calls on swig_hawiinav_didiJNI. The dark and light
 * picture getters return non-owning RGPickupGuidePicInfo views of native sub-objects, so those
 * views depend on this record's native memory staying alive. delete(), called directly or from
 * finalize(), releases owned memory and zeroes the pointer.
 */
package com.didi.hawiinav.swig;

public class RGWaitPickupPageGuidePicInfo {
    /**
     * True when this wrapper must free the native object; it is cleared before the free, so a
     * second delete() cannot free it again.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Adopts an existing native pointer, and cMemoryOwn decides whether delete() will release it.
     */
    public RGWaitPickupPageGuidePicInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so the setters can hand a null wrapper to native code as pointer 0.
     */
    public static long getCPtr(RGWaitPickupPageGuidePicInfo rGWaitPickupPageGuidePicInfo) {
        return rGWaitPickupPageGuidePicInfo == null ? 0L : rGWaitPickupPageGuidePicInfo.swigCPtr;
    }

    /**
     * Synchronized so an explicit call and finalize() cannot both free the memory; the pointer is
     * zeroed even when not owned, so later accessors pass 0 to native code.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                swig_hawiinav_didiJNI.delete_RGWaitPickupPageGuidePicInfo(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public RGPickupGuidePicInfo getDarkPicInfo() {
        // Zero means no sub-object and yields null; otherwise the view is built with ownership
        // false, so deleting it never frees this record's memory.
        long RGWaitPickupPageGuidePicInfo_darkPicInfo_get = swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_darkPicInfo_get(this.swigCPtr, this);
        return RGWaitPickupPageGuidePicInfo_darkPicInfo_get == 0 ? null : new RGPickupGuidePicInfo(RGWaitPickupPageGuidePicInfo_darkPicInfo_get, false);
    }

    public String getDrvRemindMsg() {
        return swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_drvRemindMsg_get(this.swigCPtr, this);
    }

    public boolean getHasDark() {
        return swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_hasDark_get(this.swigCPtr, this);
    }

    public boolean getHasLight() {
        return swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_hasLight_get(this.swigCPtr, this);
    }

    public RGPickupGuidePicInfo getLightPicInfo() {
        long RGWaitPickupPageGuidePicInfo_lightPicInfo_get = swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_lightPicInfo_get(this.swigCPtr, this);
        return RGWaitPickupPageGuidePicInfo_lightPicInfo_get == 0 ? null : new RGPickupGuidePicInfo(RGWaitPickupPageGuidePicInfo_lightPicInfo_get, false);
    }

    public String getPicPointId() {
        return swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_picPointId_get(this.swigCPtr, this);
    }

    public void setDarkPicInfo(RGPickupGuidePicInfo rGPickupGuidePicInfo) {
        // Passes both the pointer and the wrapper object to native code.
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_darkPicInfo_set(this.swigCPtr, this, RGPickupGuidePicInfo.getCPtr(rGPickupGuidePicInfo), rGPickupGuidePicInfo);
    }

    public void setDrvRemindMsg(String drvRemindMsg) {
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_drvRemindMsg_set(this.swigCPtr, this, drvRemindMsg);
    }

    public void setHasDark(boolean hasDark) {
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_hasDark_set(this.swigCPtr, this, hasDark);
    }

    public void setHasLight(boolean hasLight) {
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_hasLight_set(this.swigCPtr, this, hasLight);
    }

    public void setLightPicInfo(RGPickupGuidePicInfo rGPickupGuidePicInfo) {
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_lightPicInfo_set(this.swigCPtr, this, RGPickupGuidePicInfo.getCPtr(rGPickupGuidePicInfo), rGPickupGuidePicInfo);
    }

    public void setPicPointId(String picPointId) {
        swig_hawiinav_didiJNI.RGWaitPickupPageGuidePicInfo_picPointId_set(this.swigCPtr, this, picPointId);
    }

    public RGWaitPickupPageGuidePicInfo() {
        // Allocates a fresh native record and takes ownership of it.
        this(swig_hawiinav_didiJNI.new_RGWaitPickupPageGuidePicInfo(), true);
    }
}
