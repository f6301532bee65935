/*
 * Carries a single opaque long handle set by the two-argument constructor. The static getCPtr
 * reads it back and gives 0 when passed null or an instance built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_f_p_void_q_const__int_int_p__RGGPSPoint_t__int {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_void_q_const__int_int_p__RGGPSPoint_t__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_void_q_const__int_int_p__RGGPSPoint_t__int() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_void_q_const__int_int_p__RGGPSPoint_t__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
