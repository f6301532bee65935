/*
 * Native array of guide-data records with indexed access. getitem returns owning wrappers; cast
 * and frompointer return non-owning views that share memory with the array or with the record
 * passed in. Only an array built from an element count is freed by its own delete.
 */
package com.didi.hawiinav.swig;

public class RGNaviGuidePbData_tArray {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGNaviGuidePbData_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGNaviGuidePbData_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGNaviGuidePbData_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGNaviGuidePbData_t getitem(int index) {
    // Unlike cast, the returned wrapper is marked owning, so its delete or finalize frees whatever
    // native memory the getitem call returned. No bounds check happens on the Java side.
    return new RGNaviGuidePbData_t(swig_hawiinav_didiJNI.RGNaviGuidePbData_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGNaviGuidePbData_t value) {
    // The element is passed by native address, so a null value sends 0 for that index.
    swig_hawiinav_didiJNI.RGNaviGuidePbData_tArray_setitem(swigCPtr, this, index, RGNaviGuidePbData_t.getCPtr(value), value);
  }

  public RGNaviGuidePbData_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGNaviGuidePbData_t(cPtr, false);
  }

  /**
   * Static: builds an array view over an existing record address. A zero result yields null and a
   * non-zero one a non-owning wrapper.
   */
  public static RGNaviGuidePbData_tArray frompointer(RGNaviGuidePbData_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_tArray_frompointer(RGNaviGuidePbData_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGNaviGuidePbData_tArray(cPtr, false);
  }

  public RGNaviGuidePbData_tArray(int nelements) {
    // Allocates native storage for nelements records and takes ownership of it.
    this(swig_hawiinav_didiJNI.new_RGNaviGuidePbData_tArray(nelements), true);
  }

}
