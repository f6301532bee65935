/*
 * Holds an opaque native handle to an unsigned short as a long, with no way to free it or read
 * through it.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_short {
  private transient long swigCPtr;

  public SWIGTYPE_p_unsigned_short(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_unsigned_short() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper yields 0, so callers can pass null wherever a native null pointer is meant.
   */
  public static long getCPtr(SWIGTYPE_p_unsigned_short obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
