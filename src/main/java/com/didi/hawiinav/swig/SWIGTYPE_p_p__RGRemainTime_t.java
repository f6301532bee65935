/*
 * Keeps a long handle passed at construction. getCPtr gives it back, or 0 for a null argument or
 * the no-argument instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGRemainTime_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGRemainTime_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGRemainTime_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGRemainTime_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
