/*
 * Keeps one opaque long handle passed at construction. getCPtr returns it, or 0 when given null or
 * an instance built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGTrafficIconPoint_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGTrafficIconPoint_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGTrafficIconPoint_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGTrafficIconPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
