/*
 * Owning or borrowing handle for a native struct with no exposed fields; from Java it can only be
 * created and released.
 */
package com.didi.hawiinav.swig;

public class RGMJOLinkModel_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGMJOLinkModel_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMJOLinkModel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs under the object lock and clears the owner flag before the native free, so a finalize
   * after an explicit delete does not free again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGMJOLinkModel_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGMJOLinkModel_t() {
    this(swig_hawiinav_didiJNI.new_RGMJOLinkModel_t(), true);
  }

}
