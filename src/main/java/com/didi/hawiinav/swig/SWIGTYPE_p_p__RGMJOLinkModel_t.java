/*
 * Holds a long handle set at construction. getCPtr returns the handle, or 0 when passed null or an
 * instance built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGMJOLinkModel_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGMJOLinkModel_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGMJOLinkModel_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGMJOLinkModel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
