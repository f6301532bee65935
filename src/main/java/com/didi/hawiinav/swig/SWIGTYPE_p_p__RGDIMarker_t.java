/*
 * Holds an opaque long handle. getCPtr returns it, with 0 standing in for null or an instance
 * built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGDIMarker_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGDIMarker_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGDIMarker_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGDIMarker_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
