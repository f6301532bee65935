/*
 * Wraps a long handle given at construction. getCPtr returns it, or 0 for a null argument or for
 * the no-argument instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_RGHighWayFacilitiesSubKindEnum {
  private transient long swigCPtr;

  public SWIGTYPE_p_RGHighWayFacilitiesSubKindEnum(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_RGHighWayFacilitiesSubKindEnum() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_RGHighWayFacilitiesSubKindEnum obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
