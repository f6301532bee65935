/*
 * Wraps a native array of RGReasonForUnreasonableRoute_t records. The int constructor allocates
 * nelements slots and owns them, getitem and setitem move single records by index, cast gives the
 * first element as a non-owning wrapper, and frompointer treats an existing record as the start of
 * an array.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableRoute_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableRoute_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableRoute_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGReasonForUnreasonableRoute_t getitem(int index) {
    // The wrapper returned here is constructed with ownership true, so its delete or finalize
    // calls delete_RGReasonForUnreasonableRoute_t on the returned pointer.
    return new RGReasonForUnreasonableRoute_t(swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGReasonForUnreasonableRoute_t value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_tArray_setitem(swigCPtr, this, index, RGReasonForUnreasonableRoute_t.getCPtr(value), value);
  }

  public RGReasonForUnreasonableRoute_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableRoute_t(cPtr, false);
  }

  public static RGReasonForUnreasonableRoute_tArray frompointer(RGReasonForUnreasonableRoute_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_tArray_frompointer(RGReasonForUnreasonableRoute_t.getCPtr(t), t);
    // The array view made here does not own the memory, so deleting it never frees the record
    // passed in.
    return (cPtr == 0) ? null : new RGReasonForUnreasonableRoute_tArray(cPtr, false);
  }

  public RGReasonForUnreasonableRoute_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableRoute_tArray(nelements), true);
  }

}
