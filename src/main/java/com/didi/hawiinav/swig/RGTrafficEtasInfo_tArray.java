/*
 * Wraps a native array of RGTrafficEtasInfo_t elements reached through a JNI handle. A caller
 * either allocates one with the nelements constructor, which owns the memory, or views existing
 * memory through frompointer, which does not. Elements are read and written by index through
 * getitem and setitem. The handle and the ownership flag together decide whether delete frees the
 * native block.
 */
package com.didi.hawiinav.swig;

public class RGTrafficEtasInfo_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficEtasInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RGTrafficEtasInfo_tArray frompointer(RGTrafficEtasInfo_t from) {
    // A null source gives handle 0, and a 0 result comes back as null rather than as a wrapper
    // around address 0.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficEtasInfo_tArray_frompointer(RGTrafficEtasInfo_t.getCPtr(from), from);
    return (cPtr == 0) ? null : new RGTrafficEtasInfo_tArray(cPtr, false);
  }

  public static long getCPtr(RGTrafficEtasInfo_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RGTrafficEtasInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficEtasInfo_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficEtasInfo_t(cPtr, false);
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The handle is zeroed even when this wrapper does not own the memory, so later calls,
    // including the one from finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficEtasInfo_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficEtasInfo_t getitem(int index) {
    // The element wrapper is created with ownership true, so deleting or finalizing it frees that
    // element's native copy on its own.
    return new RGTrafficEtasInfo_t(swig_hawiinav_didiJNI.RGTrafficEtasInfo_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGTrafficEtasInfo_t value) {
    swig_hawiinav_didiJNI.RGTrafficEtasInfo_tArray_setitem(swigCPtr, this, index, RGTrafficEtasInfo_t.getCPtr(value), value);
  }

  public RGTrafficEtasInfo_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficEtasInfo_tArray(nelements), true);
  }

}
