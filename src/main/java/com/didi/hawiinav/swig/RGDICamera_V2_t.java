/*
 * Wraps a native camera group record behind a raw address: a count, a camera entry exposed as
 * RGDICamera_t, a group id and a style. Each is read and written through native accessors keyed by
 * swigCPtr. The no-argument constructor allocates and owns the record, and delete frees it once,
 * and only when owned.
 */
package com.didi.hawiinav.swig;

public class RGDICamera_V2_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDICamera_V2_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDICamera_V2_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free, so a later finalize after an explicit delete does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDICamera_V2_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setCameraCount(long value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_cameraCount_set(swigCPtr, this, value);
  }

  public long getCameraCount() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_cameraCount_get(swigCPtr, this);
  }

  public void setCamerasArray(RGDICamera_t value) {
    // Sends the entry's address from RGDICamera_t.getCPtr, so a null entry sends 0.
    swig_hawiinav_didiJNI.RGDICamera_V2_t_camerasArray_set(swigCPtr, this, RGDICamera_t.getCPtr(value), value);
  }

  public RGDICamera_t getCamerasArray() {
    // A 0 address gives null. Otherwise the RGDICamera_t wrapper does not own its memory, so its
    // delete never frees native memory.
    long cPtr = swig_hawiinav_didiJNI.RGDICamera_V2_t_camerasArray_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICamera_t(cPtr, false);
  }

  public void setGroupId(long value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_groupId_set(swigCPtr, this, value);
  }

  public long getGroupId() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_groupId_get(swigCPtr, this);
  }

  public void setStyle(int value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_style_set(swigCPtr, this, value);
  }

  public int getStyle() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_style_get(swigCPtr, this);
  }

  /**
   * Allocates a native record and takes ownership of it.
   */
  public RGDICamera_V2_t() {
    this(swig_hawiinav_didiJNI.new_RGDICamera_V2_t(), true);
  }

}
