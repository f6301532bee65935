/*
 * Wraps a native record that describes why a route was judged unreasonable: a nested reason
 * record, a reason name held as an int array, and a target route point. Each accessor passes
 * swigCPtr to swig_hawiinav_didiJNI. Nested records come back as non-owning wrappers, and the
 * record itself is freed by delete() or finalize() only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDIReasonForUnreasonableRoute_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIReasonForUnreasonableRoute_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIReasonForUnreasonableRoute_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIReasonForUnreasonableRoute_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setReason(RGReasonForUnreasonableRoute_t value) {
    // Both the reason's handle and the reason object are passed; a null reason becomes handle 0
    // through getCPtr.
    swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_reason_set(swigCPtr, this, RGReasonForUnreasonableRoute_t.getCPtr(value), value);
  }
  
  public RGReasonForUnreasonableRoute_t getReason() {
    long cPtr = swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_reason_get(swigCPtr, this);
    // Returns null for a zero handle; any other handle gets a wrapper that does not own the nested
    // memory.
    return ((cPtr == 0) ? null : new RGReasonForUnreasonableRoute_t(cPtr, false));
  }
  
  public void setReasonName(int[] value) {
    swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_reasonName_set(swigCPtr, this, value);
  }
  
  public int[] getReasonName() {
    return swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_reasonName_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIReasonForUnreasonableRoute_t_targetPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public RGDIReasonForUnreasonableRoute_t() {
    this(swig_hawiinav_didiJNI.new_RGDIReasonForUnreasonableRoute_t(), true);
  }
  
}
