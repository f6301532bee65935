/*
 * Wraps a native vehicle-movement parameter record with three integer fields, moveValidCnt, count
 * and fit, each get and set by JNI through the stored address. The no-argument constructor
 * allocates an owned record. Wrappers from a raw pointer own it only if told so, and delete frees
 * owned memory once.
 */
package com.didi.hawiinav.swig;

public class VehicleMoveParams_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VehicleMoveParams_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VehicleMoveParams_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer thread and an explicit call cannot both free the record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_VehicleMoveParams_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each setter writes straight into native memory; no Java copy of the value is kept.
   */
  public void setMoveValidCnt(int value) {
    swig_hawiinav_didiJNI.VehicleMoveParams_t_moveValidCnt_set(swigCPtr, this, value);
  }

  public int getMoveValidCnt() {
    return swig_hawiinav_didiJNI.VehicleMoveParams_t_moveValidCnt_get(swigCPtr, this);
  }

  public void setCount(int value) {
    swig_hawiinav_didiJNI.VehicleMoveParams_t_count_set(swigCPtr, this, value);
  }

  public int getCount() {
    return swig_hawiinav_didiJNI.VehicleMoveParams_t_count_get(swigCPtr, this);
  }

  public void setFit(int value) {
    swig_hawiinav_didiJNI.VehicleMoveParams_t_fit_set(swigCPtr, this, value);
  }

  public int getFit() {
    return swig_hawiinav_didiJNI.VehicleMoveParams_t_fit_get(swigCPtr, this);
  }

  /**
   * Allocates the native record and takes ownership of it.
   */
  public VehicleMoveParams_t() {
    this(swig_hawiinav_didiJNI.new_VehicleMoveParams_t(), true);
  }

}
