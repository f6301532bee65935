/*
 * Keeps a long handle from its constructor. getCPtr returns that handle, or 0 for null.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_int {
  private transient long swigCPtr;

  public SWIGTYPE_p_int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_int() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
