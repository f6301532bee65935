/*
 * Wraps a native array of RGTrafficIconPoint_t elements through a JNI handle. The nelements
 * constructor allocates an owned array, while frompointer builds a non-owning view over memory
 * that starts at an existing element. getitem and setitem read and write elements by index. The
 * ownership flag decides whether delete frees the block.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficIconPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RGTrafficIconPoint_tArray frompointer(RGTrafficIconPoint_t from) {
    // A null element gives handle 0. A 0 result is returned as null, and any other result is
    // wrapped without ownership.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_frompointer(RGTrafficIconPoint_t.getCPtr(from), from);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_tArray(cPtr, false);
  }

  public static long getCPtr(RGTrafficIconPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RGTrafficIconPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_cast(swigCPtr, this);
    // Exposes the array's first element as a non-owning element wrapper that stays valid only
    // while the array memory lives.
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t(cPtr, false);
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // After this runs the handle is 0 whether or not anything was freed, so repeated calls are
    // harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficIconPoint_t getitem(int index) {
    // The element wrapper is marked as owner, so its own delete frees the native copy it holds.
    return new RGTrafficIconPoint_t(swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGTrafficIconPoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_setitem(swigCPtr, this, index, RGTrafficIconPoint_t.getCPtr(value), value);
  }

  public RGTrafficIconPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_tArray(nelements), true);
  }

}
