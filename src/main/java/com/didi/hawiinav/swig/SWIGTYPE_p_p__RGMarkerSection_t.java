/*
 * Stores one long handle given to its constructor. getCPtr reads it back, or returns 0 for null or
 * for the no-argument instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGMarkerSection_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGMarkerSection_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGMarkerSection_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGMarkerSection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
