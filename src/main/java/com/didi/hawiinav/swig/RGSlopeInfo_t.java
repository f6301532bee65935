/*
 * Owns or borrows a native struct through a handle. Java sees only allocation, the handle via
 * getCPtr, and release.
 */
package com.didi.hawiinav.swig;

public class RGSlopeInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGSlopeInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGSlopeInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs under the object lock, so concurrent delete and finalize calls cannot both reach the
   * native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGSlopeInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGSlopeInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGSlopeInfo_t(), true);
  }

}
