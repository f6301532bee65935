/*
 * Holds native creation parameters behind a raw address: two flags and three strings, each read
 * and written through native accessors keyed by swigCPtr. The no-argument constructor allocates
 * and owns a record, the two-argument one wraps an existing address, and delete releases the
 * record only when owned.
 */
package com.didi.hawiinav.swig;

public class RGCreatPara_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Pass false for cMemoryOwn when another owner frees the record, so delete here only drops the
   * address.
   */
  public RGCreatPara_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGCreatPara_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free, so repeated calls or a later finalize free
   * nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGCreatPara_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setMulti_yaw(boolean value) {
    swig_hawiinav_didiJNI.RGCreatPara_t_multi_yaw_set(swigCPtr, this, value);
  }

  public boolean getMulti_yaw() {
    return swig_hawiinav_didiJNI.RGCreatPara_t_multi_yaw_get(swigCPtr, this);
  }

  public void setForce_yaw(boolean value) {
    swig_hawiinav_didiJNI.RGCreatPara_t_force_yaw_set(swigCPtr, this, value);
  }

  public boolean getForce_yaw() {
    return swig_hawiinav_didiJNI.RGCreatPara_t_force_yaw_get(swigCPtr, this);
  }

  public void setSzVoicePkgPath(String value) {
    swig_hawiinav_didiJNI.RGCreatPara_t_szVoicePkgPath_set(swigCPtr, this, value);
  }

  public String getSzVoicePkgPath() {
    return swig_hawiinav_didiJNI.RGCreatPara_t_szVoicePkgPath_get(swigCPtr, this);
  }

  public void setOrder_id(String value) {
    swig_hawiinav_didiJNI.RGCreatPara_t_order_id_set(swigCPtr, this, value);
  }

  public String getOrder_id() {
    return swig_hawiinav_didiJNI.RGCreatPara_t_order_id_get(swigCPtr, this);
  }

  public void setUserNGInfoDir(String value) {
    swig_hawiinav_didiJNI.RGCreatPara_t_userNGInfoDir_set(swigCPtr, this, value);
  }

  public String getUserNGInfoDir() {
    return swig_hawiinav_didiJNI.RGCreatPara_t_userNGInfoDir_get(swigCPtr, this);
  }

  /**
   * Allocates a native record and owns it.
   */
  public RGCreatPara_t() {
    this(swig_hawiinav_didiJNI.new_RGCreatPara_t(), true);
  }

}
