/*
 * Wraps an opaque long handle. getCPtr yields it, or 0 for null or an instance built with no
 * arguments.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p_unsigned_char {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_unsigned_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_unsigned_char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_unsigned_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
