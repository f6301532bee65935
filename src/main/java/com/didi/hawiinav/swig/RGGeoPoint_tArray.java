package com.didi.hawiinav.swig;

/**
 * Native array of geo points. Java does no bounds check on index.
 */
public class RGGeoPoint_tArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGGeoPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_tArray(swigCPtr);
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
  public RGGeoPoint_t getitem(int index) {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGGeoPoint_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGGeoPoint_tArray_setitem(swigCPtr, this, index, RGGeoPoint_t.getCPtr(value), value);
  }
  
  /**
   * Allocates nelements points, owned and freed by this wrapper.
   */
  public RGGeoPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_tArray(nelements), true);
  }
  
  /**
   * Wraps an existing point's memory without owning it, so the returned array never frees it.
   */
  public static RGGeoPoint_tArray frompointer(RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_frompointer(RGGeoPoint_t.getCPtr(t), t);
    return ((cPtr == 0) ? null : new RGGeoPoint_tArray(cPtr, false));
  }
  
  public RGGeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_cast(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false));
  }
  
}
