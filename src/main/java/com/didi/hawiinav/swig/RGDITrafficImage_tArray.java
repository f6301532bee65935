/*
 * Java handle over a native array of traffic-image records, with its address in swigCPtr and
 * ownership in swigCMemOwn. Elements are copied in and out by index through swig_hawiinav_didiJNI,
 * and cast and frompointer convert between the array and an element pointer without taking
 * ownership.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficImage_tArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGDITrafficImage_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficImage_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficImage_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates nelements records natively and owns them; nelements is passed through without any
   * check in Java.
   */
  public RGDITrafficImage_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGDITrafficImage_tArray(nelements), true);
  }

  /**
   * Wraps the result with ownership true, so the caller's delete, or finalize, releases it; index
   * is not range-checked in Java.
   */
  public RGDITrafficImage_t getitem(int index) {
    return new RGDITrafficImage_t(swig_hawiinav_didiJNI.RGDITrafficImage_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGDITrafficImage_t value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_tArray_setitem(swigCPtr, this, index, RGDITrafficImage_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning element wrapper for the array's address, or null when the native side
   * gives 0.
   */
  public RGDITrafficImage_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficImage_t(cPtr, false);
  }

  /**
   * A null t is sent as address 0. The resulting array view has no ownership, so deleting it
   * leaves the elements in place.
   */
  public static RGDITrafficImage_tArray frompointer(RGDITrafficImage_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_tArray_frompointer(RGDITrafficImage_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGDITrafficImage_tArray(cPtr, false);
  }

}
