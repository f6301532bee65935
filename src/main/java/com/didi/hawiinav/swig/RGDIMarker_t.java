/*
 * Wraps a native marker record that holds an int array message and a target route point, read and
 * written through swig_hawiinav_didiJNI with the handle in swigCPtr. Ownership follows the
 * constructor used: the no-argument form allocates and owns a record, and the two-argument form
 * takes a handle as given.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIMarker_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIMarker_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setMsg(int[] value) {
    swig_hawiinav_didiJNI.RGDIMarker_t_msg_set(swigCPtr, this, value);
  }
  
  public int[] getMsg() {
    return swig_hawiinav_didiJNI.RGDIMarker_t_msg_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_targetPos_get(swigCPtr, this);
    // A zero handle comes back as null; any other handle gets a point wrapper that does not own,
    // and so never frees, that memory.
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public RGDIMarker_t() {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_t(), true);
  }
  
}
