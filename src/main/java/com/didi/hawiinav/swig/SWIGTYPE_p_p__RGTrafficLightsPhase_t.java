/*
 * Wraps a long handle set by the two-argument constructor. getCPtr reads it back, or gives 0 for
 * null or the no-argument instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGTrafficLightsPhase_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGTrafficLightsPhase_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGTrafficLightsPhase_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGTrafficLightsPhase_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
