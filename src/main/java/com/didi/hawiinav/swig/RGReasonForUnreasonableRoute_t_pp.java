/*
 * Wraps a native slot holding one pointer to an RGReasonForUnreasonableRoute_t. assign writes a
 * record's pointer into the slot, and value reads it back as a non-owning wrapper, or null when
 * the slot holds 0. cast and frompointer convert between this wrapper and the raw
 * SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t handle.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableRoute_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableRoute_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // The native slot is freed only when this wrapper owns it, which holds for the no-argument
    // constructor but not for frompointer results. Either way the pointer is zeroed.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableRoute_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGReasonForUnreasonableRoute_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableRoute_t_pp(), true);
  }

  public void assign(RGReasonForUnreasonableRoute_t value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_pp_assign(swigCPtr, this, RGReasonForUnreasonableRoute_t.getCPtr(value), value);
  }

  public RGReasonForUnreasonableRoute_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableRoute_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t(cPtr, false);
  }

  public static RGReasonForUnreasonableRoute_t_pp frompointer(SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t t) {
    // Only the raw pointer is passed here, so a null t yields pointer 0.
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_pp_frompointer(SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGReasonForUnreasonableRoute_t_pp(cPtr, false);
  }

}
