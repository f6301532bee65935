/*
 * Stores a long handle passed at construction. getCPtr yields it, or 0 for null or for the empty
 * constructor.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__LinkBrief_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__LinkBrief_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__LinkBrief_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__LinkBrief_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
