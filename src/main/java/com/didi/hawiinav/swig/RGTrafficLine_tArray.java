/*
 * Holds a native array of RGTrafficLine_t records, either created with an element count or wrapped
 * around an existing line pointer, with get and set by index through swig_hawiinav_didiJNI. Only
 * an owning handle frees the array in delete(), which then zeroes the pointer so later calls and
 * finalize() do nothing.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLine_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLine_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLine_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGTrafficLine_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_tArray(nelements), true);
  }
  
  /**
   * Wraps the returned pointer as owning, so the element handle frees it when it is deleted or
   * finalized.
   */
  public RGTrafficLine_t getitem(int index) {
    return new RGTrafficLine_t(swig_hawiinav_didiJNI.RGTrafficLine_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGTrafficLine_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_tArray_setitem(swigCPtr, this, index, RGTrafficLine_t.getCPtr(value), value);
  }
  
  public static RGTrafficLine_tArray frompointer(RGTrafficLine_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_frompointer(RGTrafficLine_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGTrafficLine_tArray(cPtr, false);
  }
  
  /**
   * Returns a non-owning wrapper, or null when native gives 0.
   */
  public RGTrafficLine_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLine_t(cPtr, false);
  }
}
