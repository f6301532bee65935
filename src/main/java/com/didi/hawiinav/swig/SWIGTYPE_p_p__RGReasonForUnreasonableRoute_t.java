/*
 * Carries an opaque long handle set by the two-argument constructor. getCPtr returns that handle,
 * or 0 when the argument is null or the instance was built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGReasonForUnreasonableRoute_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
