/*
 * Keeps an opaque long handle. getCPtr hands it back, giving 0 for a null argument or an instance
 * built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGGeoPoint_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGGeoPoint_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGGeoPoint_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGGeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
