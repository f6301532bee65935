/*
 * Wraps a native record with a target route point and two numeric fields, an id and a version,
 * each reached by passing swigCPtr to swig_hawiinav_didiJNI. The no-argument constructor allocates
 * and owns the record. delete() frees the record only if this wrapper owns it and then zeroes the
 * handle, so any later call to delete() does nothing.
 */
package com.didi.hawiinav.swig;

public class RGDIMjo_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIMjo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIMjo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMjo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    // A null value is sent as handle 0; the object itself is passed as well, which keeps it
    // reachable while the call runs.
    swig_hawiinav_didiJNI.RGDIMjo_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMjo_t_targetPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setMjoId(long value) {
    swig_hawiinav_didiJNI.RGDIMjo_t_MjoId_set(swigCPtr, this, value);
  }
  
  public long getMjoId() {
    return swig_hawiinav_didiJNI.RGDIMjo_t_MjoId_get(swigCPtr, this);
  }
  
  public void setMjoVersion(long value) {
    swig_hawiinav_didiJNI.RGDIMjo_t_MjoVersion_set(swigCPtr, this, value);
  }
  
  public long getMjoVersion() {
    return swig_hawiinav_didiJNI.RGDIMjo_t_MjoVersion_get(swigCPtr, this);
  }
  
  public RGDIMjo_t() {
    this(swig_hawiinav_didiJNI.new_RGDIMjo_t(), true);
  }
  
}
