/*
 * Treats a native block of RGVBIButtonInfo_t records as an indexable array. The int constructor
 * allocates nelements records and owns them. frompointer views an existing element pointer without
 * ownership. getitem, setitem and cast move single records in and out by index.
 */
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGVBIButtonInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGVBIButtonInfo_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The result owns no memory. A null t is passed as pointer 0, and a native 0 comes back as null.
   */
  public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_frompointer(RGVBIButtonInfo_t.getCPtr(t), t);
    RGVBIButtonInfo_tArray obj = (cPtr == 0) ? null : new RGVBIButtonInfo_tArray(cPtr, false);
    return obj;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVBIButtonInfo_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * Unlike cast, the element wrapper returned here is marked as owning, so its own delete or
   * finalize frees what native code returned for it.
   */
  public RGVBIButtonInfo_t getitem(int index) {
    return new RGVBIButtonInfo_t(swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGVBIButtonInfo_t value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_setitem(swigCPtr, this, index, RGVBIButtonInfo_t.getCPtr(value), value);
  }
  
  public RGVBIButtonInfo_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGVBIButtonInfo_tArray(nelements), true);
  }
  
  /**
   * Returns a non-owning element wrapper, or null if native code gives 0.
   */
  public RGVBIButtonInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_cast(swigCPtr, this);
    RGVBIButtonInfo_t obj = (cPtr == 0) ? null : new RGVBIButtonInfo_t(cPtr, false);
    return obj;
  }
  
}
