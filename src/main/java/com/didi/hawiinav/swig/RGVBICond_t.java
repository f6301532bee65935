/*
 * Wraps a native record with three long fields, attr, maxSpeed and minSpeed, accessed through JNI
 * calls on the stored pointer. The no-argument constructor allocates the record and owns it, and
 * delete frees it at most once.
 */
package com.didi.hawiinav.swig;

public class RGVBICond_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGVBICond_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGVBICond_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * After the first call swigCPtr is 0, so later calls, including the one from finalize, skip the
   * native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVBICond_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long getAttr() {
    return swig_hawiinav_didiJNI.RGVBICond_t_attr_get(swigCPtr, this);
  }
  
  public long getMaxSpeed() {
    return swig_hawiinav_didiJNI.RGVBICond_t_maxSpeed_get(swigCPtr, this);
  }
  
  public long getMinSpeed() {
    return swig_hawiinav_didiJNI.RGVBICond_t_minSpeed_get(swigCPtr, this);
  }
  
  public void setAttr(long attr) {
    swig_hawiinav_didiJNI.RGVBICond_t_attr_set(swigCPtr, this, attr);
  }
  
  public void setMaxSpeed(long maxSpeed) {
    swig_hawiinav_didiJNI.RGVBICond_t_maxSpeed_set(swigCPtr, this, maxSpeed);
  }
  
  public void setMinSpeed(long minSpeed) {
    swig_hawiinav_didiJNI.RGVBICond_t_minSpeed_set(swigCPtr, this, minSpeed);
  }
  
  /**
   * Allocates the native record and owns it, so delete or finalize will release it.
   */
  public RGVBICond_t() {
    this(swig_hawiinav_didiJNI.new_RGVBICond_t(), true);
  }
  
}
