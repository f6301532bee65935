/*
 * Holds a long handle from construction. getCPtr returns it, or 0 for null or an instance built
 * with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGPbData_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGPbData_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGPbData_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGPbData_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
