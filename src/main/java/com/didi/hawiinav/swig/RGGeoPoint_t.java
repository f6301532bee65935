/*
 * Java handle for a native point with two int fields, lng and lat. Each get or set goes through
 * JNI, and the Java side caches nothing.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGGeoPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when this wrapper owns it. Either way the handle becomes 0, so a
   * second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Like every accessor here, this must not follow delete, because it would hand a zero handle to
   * native code.
   */
  public void setLng(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lng_set(swigCPtr, this, value);
  }

  public int getLng() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lng_get(swigCPtr, this);
  }

  public void setLat(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lat_set(swigCPtr, this, value);
  }

  public int getLat() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lat_get(swigCPtr, this);
  }

  public RGGeoPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_t(), true);
  }

}
