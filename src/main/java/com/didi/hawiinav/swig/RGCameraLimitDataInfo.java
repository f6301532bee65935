/*
 * Wraps one native camera-limit record behind a raw address. Every getter and setter passes
 * swigCPtr with this object to a native accessor, so the data lives on the native side and the
 * Java object holds only the address and whether it owns it. Point-valued fields go in and out as
 * RGMapRoutePoint_t wrappers, exchanged through their own addresses.
 */
package com.didi.hawiinav.swig;

public class RGCameraLimitDataInfo {
  /**
   * Native address of the record; 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * True only when this object must free the record itself.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing address; pass false when another owner frees it, so delete here only drops
   * the address.
   */
  public RGCameraLimitDataInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets native calls take a possibly null wrapper: null becomes address 0.
   */
  public static long getCPtr(RGCameraLimitDataInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is cleared before the native free, so a second call, such as finalize after an
   * explicit delete, never frees twice. A non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGCameraLimitDataInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setInSectionCamera(boolean value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_inSectionCamera_set(swigCPtr, this, value);
  }

  public boolean getInSectionCamera() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_inSectionCamera_get(swigCPtr, this);
  }

  public void setSectionLimitSpeed(long value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionLimitSpeed_set(swigCPtr, this, value);
  }

  public long getSectionLimitSpeed() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionLimitSpeed_get(swigCPtr, this);
  }

  public void setSectionCamStartPoint(RGMapRoutePoint_t value) {
    // The point is passed both as its address and as the object; a null point sends address 0.
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartPoint_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getSectionCamStartPoint() {
    // A 0 address gives null. Otherwise the wrapper is built with ownership false, so deleting or
    // finalizing it never frees native memory.
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setSectionCamStartTimePoint(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartTimePoint_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getSectionCamStartTimePoint() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartTimePoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setSectionCamEnterPoint(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterPoint_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getSectionCamEnterPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setSectionCamEnterTime(float value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterTime_set(swigCPtr, this, value);
  }

  public float getSectionCamEnterTime() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterTime_get(swigCPtr, this);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * Allocates a fresh native record and takes ownership, so delete or finalize will free it.
   */
  public RGCameraLimitDataInfo() {
    this(swig_hawiinav_didiJNI.new_RGCameraLimitDataInfo(), true);
  }

}
