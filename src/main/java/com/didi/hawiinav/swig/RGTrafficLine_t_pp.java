/*
 * Holds a native slot that stores a reference to an RGTrafficLine_t, read with value() and
 * replaced with assign(). The no-argument constructor allocates an owned slot, which delete() or
 * finalize() frees once. frompointer() and cast() convert to and from
 * SWIGTYPE_p_p__RGTrafficLine_t without taking ownership.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLine_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLine_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLine_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RGTrafficLine_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_t_pp(), true);
  }
  
  /**
   * The result does not own the line, so deleting it leaves native memory alone; a stored 0 gives
   * null.
   */
  public RGTrafficLine_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLine_t(cPtr, false);
  }
  
  /**
   * A null value is passed on as pointer 0.
   */
  public void assign(RGTrafficLine_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_pp_assign(swigCPtr, this, RGTrafficLine_t.getCPtr(value), value);
  }
  
  public static RGTrafficLine_t_pp frompointer(SWIGTYPE_p_p__RGTrafficLine_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficLine_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGTrafficLine_t_pp(cPtr, false);
  }
  
  public SWIGTYPE_p_p__RGTrafficLine_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGTrafficLine_t(cPtr, false);
  }
}
