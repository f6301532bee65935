/*
 * Wraps a native record holding one target point, read and written through swig_hawiinav_didiJNI
 * with the handle in swigCPtr. Unlike the neighbouring records, this point is an RGGeoPoint_t
 * rather than a route point.
 */
package com.didi.hawiinav.swig;

public class RGDIPassPointVerify_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIPassPointVerify_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIPassPointVerify_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIPassPointVerify_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setTargetPos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGDIPassPointVerify_t_targetPos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }
  
  public RGGeoPoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIPassPointVerify_t_targetPos_get(swigCPtr, this);
    // The geo point wrapper is non-owning, so it never frees memory inside this record.
    return ((cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false));
  }
  
  public RGDIPassPointVerify_t() {
    this(swig_hawiinav_didiJNI.new_RGDIPassPointVerify_t(), true);
  }
  
}
