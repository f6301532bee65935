package com.didi.hawiinav.swig;

/**
 * Native array of GPS points. Java does no bounds check on index.
 */
public class RGGPSPoint_tArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGGPSPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGGPSPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGPSPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * The returned point is flagged as owner, so its delete or finalization frees what native
   * returned.
   */
  public RGGPSPoint_t getitem(int index) {
    return new RGGPSPoint_t(swig_hawiinav_didiJNI.RGGPSPoint_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGGPSPoint_t value) {
    swig_hawiinav_didiJNI.RGGPSPoint_tArray_setitem(swigCPtr, this, index, RGGPSPoint_t.getCPtr(value), value);
  }
  
  /**
   * Allocates nelements points, owned and freed by this wrapper.
   */
  public RGGPSPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGGPSPoint_tArray(nelements), true);
  }
  
  /**
   * Wraps an existing point's memory without owning it, so the returned array never frees it.
   */
  public static RGGPSPoint_tArray frompointer(RGGPSPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_tArray_frompointer(RGGPSPoint_t.getCPtr(t), t);
    return ((cPtr == 0) ? null : new RGGPSPoint_tArray(cPtr, false));
  }
  
  public RGGPSPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_tArray_cast(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGGPSPoint_t(cPtr, false));
  }
  
}
