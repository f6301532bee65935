/*
 * Holds a single long handle taken at construction. getCPtr returns it, or 0 when passed null or
 * an instance built with no arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p_unsigned_long_long {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_unsigned_long_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_unsigned_long_long() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_unsigned_long_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
