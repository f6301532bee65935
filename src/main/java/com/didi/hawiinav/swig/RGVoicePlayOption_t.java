/*
 * Wraps a native struct by handle. The two-argument constructor adopts an existing pointer, owning
 * it or not, while the no-argument one allocates a fresh struct that it owns.
 */
package com.didi.hawiinav.swig;

public class RGVoicePlayOption_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGVoicePlayOption_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVoicePlayOption_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroing the handle turns every later call into a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVoicePlayOption_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGVoicePlayOption_t() {
    this(swig_hawiinav_didiJNI.new_RGVoicePlayOption_t(), true);
  }

}
