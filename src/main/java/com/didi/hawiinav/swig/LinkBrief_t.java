/*
 * Wraps one native struct by address; the no-argument constructor allocates it and takes
 * ownership, so delete or finalization frees it.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LinkBrief_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinkBrief_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Repeat calls free nothing, because ownership is cleared before the free and the address is
   * then zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_LinkBrief_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public LinkBrief_t() {
    this(swig_hawiinav_didiJNI.new_LinkBrief_t(), true);
  }

}
