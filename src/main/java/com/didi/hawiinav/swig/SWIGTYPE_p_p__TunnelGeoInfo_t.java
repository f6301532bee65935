/*
 * Stores a long handle given at construction. getCPtr returns that handle, or 0 for a null
 * argument or the no-argument instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__TunnelGeoInfo_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__TunnelGeoInfo_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__TunnelGeoInfo_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__TunnelGeoInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
