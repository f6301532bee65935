/*
 * Indexed view over a native array of link-model entries, either created with a size and owned, or
 * borrowed from an existing entry pointer. Element access goes by index through JNI, and cast
 * returns the array pointer as a non-owning entry wrapper.
 */
package com.didi.hawiinav.swig;

public class RGMJOLinkModel_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGMJOLinkModel_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMJOLinkModel_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The native free runs only on the first call, and only for owned arrays.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGMJOLinkModel_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGMJOLinkModel_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGMJOLinkModel_tArray(nelements), true);
  }

  public RGMJOLinkModel_t getitem(int index) {
    // The returned wrapper owns the pointer that native code hands back, so it frees that pointer
    // on delete.
    return new RGMJOLinkModel_t(swig_hawiinav_didiJNI.RGMJOLinkModel_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGMJOLinkModel_t value) {
    swig_hawiinav_didiJNI.RGMJOLinkModel_tArray_setitem(swigCPtr, this, index, RGMJOLinkModel_t.getCPtr(value), value);
  }

  public static RGMJOLinkModel_tArray frompointer(RGMJOLinkModel_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGMJOLinkModel_tArray_frompointer(RGMJOLinkModel_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGMJOLinkModel_tArray(cPtr, false);
  }

  public RGMJOLinkModel_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGMJOLinkModel_tArray_cast(swigCPtr, this);
    // Null when native code yields 0; otherwise a non-owning entry handle.
    return (cPtr == 0) ? null : new RGMJOLinkModel_t(cPtr, false);
  }

}
