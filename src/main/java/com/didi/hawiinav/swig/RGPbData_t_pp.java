/*
 * Wraps a native slot that holds one pointer to an RGPbData_t. assign stores a record's pointer in
 * the slot, and value reads it back as a non-owning wrapper, or null when the slot holds 0. cast
 * and frompointer convert between this wrapper and the raw SWIGTYPE_p_p__RGPbData_t handle. Only a
 * slot made by the no-argument constructor is freed by delete.
 */
package com.didi.hawiinav.swig;

public class RGPbData_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGPbData_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPbData_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPbData_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGPbData_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGPbData_t_pp(), true);
  }

  public void assign(RGPbData_t value) {
    // Passing null stores pointer 0 in the slot, since getCPtr maps null to 0.
    swig_hawiinav_didiJNI.RGPbData_t_pp_assign(swigCPtr, this, RGPbData_t.getCPtr(value), value);
  }

  public RGPbData_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGPbData_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGPbData_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGPbData_t(cPtr, false);
  }

  public static RGPbData_t_pp frompointer(SWIGTYPE_p_p__RGPbData_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_t_pp_frompointer(SWIGTYPE_p_p__RGPbData_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGPbData_t_pp(cPtr, false);
  }

}
