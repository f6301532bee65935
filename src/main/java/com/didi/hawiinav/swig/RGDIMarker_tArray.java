/*
 * Wraps a native array of marker records. The int constructor allocates nelements entries and owns
 * them. frompointer views an existing marker as an array without taking ownership, and cast goes
 * the other way, returning the array's handle as a non-owning marker. getitem and setitem pass the
 * index straight to native code, with no bounds check in this class.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_tArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIMarker_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIMarker_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public RGDIMarker_t getitem(int index) {
    // Unlike the other accessors, this marker is built with ownership true, so its delete() or
    // finalize() calls the native marker delete on the returned handle.
    return new RGDIMarker_t(swig_hawiinav_didiJNI.RGDIMarker_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_tArray_setitem(swigCPtr, this, index, RGDIMarker_t.getCPtr(value), value);
  }
  
  public RGDIMarker_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_tArray(nelements), true);
  }
  
  public static RGDIMarker_tArray frompointer(RGDIMarker_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_frompointer(RGDIMarker_t.getCPtr(t), t);
    return ((cPtr == 0) ? null : new RGDIMarker_tArray(cPtr, false));
  }
  
  public RGDIMarker_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_cast(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGDIMarker_t(cPtr, false));
  }
  
}
