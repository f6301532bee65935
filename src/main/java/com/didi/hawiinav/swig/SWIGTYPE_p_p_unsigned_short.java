/*
 * Stores an opaque long handle. getCPtr hands it back, or returns 0 for null or the no-argument
 * instance.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p_unsigned_short {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_unsigned_short(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_unsigned_short() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
