/*
 * Wraps a native array of RGRouteTag_t elements for Java. swigCPtr holds the native address, and
 * swigCMemOwn says whether delete may free it. Arrays built with a size own their memory, while
 * frompointer only views memory that already exists; getitem and setitem read and write single
 * elements through the JNI class.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_tArray {
  public RGRouteTag_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RGRouteTag_tArray frompointer(RGRouteTag_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_tArray_frompointer(RGRouteTag_t.getCPtr(t), t);
    // A native result of 0 becomes null. The wrapper does not own the memory, so its delete never
    // frees what it views.
    return (cPtr == 0) ? null : new RGRouteTag_tArray(cPtr, false);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGRouteTag_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGRouteTag_tArray(nelements), true);
  }

  public static long getCPtr(RGRouteTag_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RGRouteTag_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRouteTag_t(cPtr, false);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteTag_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public RGRouteTag_t getitem(int index) {
    // Each returned element wrapper is marked as owning, so its own delete or finalize frees it
    // separately from this array.
    return new RGRouteTag_t(swig_hawiinav_didiJNI.RGRouteTag_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGRouteTag_t value) {
    swig_hawiinav_didiJNI.RGRouteTag_tArray_setitem(swigCPtr, this, index, RGRouteTag_t.getCPtr(value), value);
  }

}
