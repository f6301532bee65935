/*
 * Wraps an opaque long handle. getCPtr returns it, or 0 for a null argument or an instance built
 * with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGMapRoutePoint_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGMapRoutePoint_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGMapRoutePoint_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGMapRoutePoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
