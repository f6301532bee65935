/*
 * Wraps a native array of RGPbData_t records. The int constructor allocates nelements slots and
 * owns them, getitem and setitem read and write by index, cast exposes the first element, and
 * frompointer views an existing record as an array without owning it.
 */
package com.didi.hawiinav.swig;

public class RGPbData_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGPbData_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPbData_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPbData_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGPbData_t getitem(int index) {
    // The returned wrapper is marked as owning its pointer, so deleting or finalizing it calls
    // delete_RGPbData_t on that pointer.
    return new RGPbData_t(swig_hawiinav_didiJNI.RGPbData_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGPbData_t value) {
    swig_hawiinav_didiJNI.RGPbData_tArray_setitem(swigCPtr, this, index, RGPbData_t.getCPtr(value), value);
  }

  public RGPbData_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGPbData_t(cPtr, false);
  }

  /**
   * A null argument is passed on as pointer 0, because getCPtr maps null to 0.
   */
  public static RGPbData_tArray frompointer(RGPbData_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_tArray_frompointer(RGPbData_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGPbData_tArray(cPtr, false);
  }

  public RGPbData_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGPbData_tArray(nelements), true);
  }

}
