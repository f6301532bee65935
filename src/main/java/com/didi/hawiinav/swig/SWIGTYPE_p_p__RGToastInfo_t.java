/*
 * Holds a long handle from its constructor. getCPtr returns it, or 0 for null or the no-argument
 * form.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGToastInfo_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGToastInfo_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGToastInfo_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGToastInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
