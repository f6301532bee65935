package com.didi.hawiinav.swig;

/**
 * Holds one native pointer to a point.
 */
public class RGGPSPoint_t_pp {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGGPSPoint_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGGPSPoint_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGPSPoint_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Only the pointer is stored. The value keeps its own ownership flag, so an owning value still
   * frees its native point on delete or finalization.
   */
  public void assign(RGGPSPoint_t value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_pp_assign(swigCPtr, this, RGGPSPoint_t.getCPtr(value), value);
  }
  
  /**
   * Returns a non-owning wrapper, or null when the held pointer is 0.
   */
  public RGGPSPoint_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_t_pp_value(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGGPSPoint_t(cPtr, false));
  }
  
  public RGGPSPoint_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGGPSPoint_t_pp(), true);
  }
  
  /**
   * Wraps existing memory without owning it. Only the raw pointer crosses to native.
   */
  public static RGGPSPoint_t_pp frompointer(SWIGTYPE_p_p__RGGPSPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_t_pp_frompointer(SWIGTYPE_p_p__RGGPSPoint_t.getCPtr(t));
    return ((cPtr == 0) ? null : new RGGPSPoint_t_pp(cPtr, false));
  }
  
  public SWIGTYPE_p_p__RGGPSPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_t_pp_cast(swigCPtr, this);
    return ((cPtr == 0) ? null : new SWIGTYPE_p_p__RGGPSPoint_t(cPtr, false));
  }
  
}
