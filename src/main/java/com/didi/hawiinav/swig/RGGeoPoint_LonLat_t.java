/*
 * Java handle for a native struct: the no-argument constructor allocates one and owns it, and
 * delete or finalization frees it.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_LonLat_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGGeoPoint_LonLat_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_LonLat_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The owner flag is cleared before the native free and the handle is then zeroed, so repeated
   * calls do nothing, including the later finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_LonLat_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public RGGeoPoint_LonLat_t() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_LonLat_t(), true);
  }

}
