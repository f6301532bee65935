/*
 * Holds a native slot that stores a reference to an RGTrafficLightsPhase_t: value() reads the
 * stored reference and assign() replaces it, both through swig_hawiinav_didiJNI. A slot made with
 * the no-argument constructor is owned and freed by delete() or finalize(). frompointer() wraps an
 * existing SWIGTYPE_p_p__RGTrafficLightsPhase_t without taking ownership.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLightsPhase_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLightsPhase_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLightsPhase_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLightsPhase_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGTrafficLightsPhase_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLightsPhase_t_pp(), true);
  }
  
  /**
   * Returns a non-owning wrapper, or null when the slot holds 0, so discarding or deleting it
   * leaves the native record alone.
   */
  public RGTrafficLightsPhase_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLightsPhase_t(cPtr, false);
  }
  
  /**
   * A null value is passed on as pointer 0.
   */
  public void assign(RGTrafficLightsPhase_t value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_pp_assign(swigCPtr, this, RGTrafficLightsPhase_t.getCPtr(value), value);
  }
  
  public static RGTrafficLightsPhase_t_pp frompointer(SWIGTYPE_p_p__RGTrafficLightsPhase_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficLightsPhase_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGTrafficLightsPhase_t_pp(cPtr, false);
  }
  
  public SWIGTYPE_p_p__RGTrafficLightsPhase_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGTrafficLightsPhase_t(cPtr, false);
  }
}
