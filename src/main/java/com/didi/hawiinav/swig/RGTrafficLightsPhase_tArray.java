/*
 * Holds a native array of RGTrafficLightsPhase_t records, either allocated with a given element
 * count or wrapped around an existing phase pointer. Elements are read and written by index
 * through swig_hawiinav_didiJNI. delete() frees the array only when this handle owns it, and it
 * clears the pointer so later calls do nothing.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLightsPhase_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLightsPhase_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLightsPhase_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLightsPhase_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGTrafficLightsPhase_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficLightsPhase_tArray(nelements), true);
  }
  
  /**
   * The returned wrapper is marked as owning, so its own delete() or finalization frees the native
   * pointer it received. The index is passed on without a check on the Java side.
   */
  public RGTrafficLightsPhase_t getitem(int index) {
    return new RGTrafficLightsPhase_t(swig_hawiinav_didiJNI.RGTrafficLightsPhase_tArray_getitem(swigCPtr, this, index), true);
  }
  
  public void setitem(int index, RGTrafficLightsPhase_t value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_tArray_setitem(swigCPtr, this, index, RGTrafficLightsPhase_t.getCPtr(value), value);
  }
  
  /**
   * Returns a non-owning view, so deleting the result never frees memory; a 0 pointer from native
   * gives null.
   */
  public static RGTrafficLightsPhase_tArray frompointer(RGTrafficLightsPhase_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightsPhase_tArray_frompointer(RGTrafficLightsPhase_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGTrafficLightsPhase_tArray(cPtr, false);
  }
  
  public RGTrafficLightsPhase_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightsPhase_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLightsPhase_t(cPtr, false);
  }
}
