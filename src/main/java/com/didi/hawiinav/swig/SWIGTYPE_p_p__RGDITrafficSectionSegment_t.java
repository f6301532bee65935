/*
 * Wraps one long handle taken from its constructor. getCPtr returns the handle, or 0 if the
 * argument is null or the instance was built without arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGDITrafficSectionSegment_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGDITrafficSectionSegment_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGDITrafficSectionSegment_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGDITrafficSectionSegment_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
