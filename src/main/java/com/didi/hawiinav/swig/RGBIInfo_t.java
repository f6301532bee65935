/*
 * Wraps a native struct by address; the no-argument constructor allocates one and owns it, so
 * delete or finalization frees it.
 */
package com.didi.hawiinav.swig;

public class RGBIInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGBIInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the free and the address zeroed after, so a second call frees
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGBIInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGBIInfo_t(), true);
  }

}
