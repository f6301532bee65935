/*
 * Wraps a native recommend-lane record that spans a begin and an end route point and carries a
 * string flag, each read and written by passing swigCPtr to swig_hawiinav_didiJNI. The points come
 * back as non-owning wrappers, or as null for a zero handle. Ownership is fixed at construction
 * and released once by delete(), which finalize() also calls.
 */
package com.didi.hawiinav.swig;

public class RGDIRecommendLane {
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the record; it is zero after delete(), and getCPtr also returns zero for a
   * null wrapper.
   */
  private transient long swigCPtr;
  
  public RGDIRecommendLane(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIRecommendLane obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIRecommendLane(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIRecommendLane_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIRecommendLane_beginPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIRecommendLane_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIRecommendLane_endPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setRecflag(String value) {
    swig_hawiinav_didiJNI.RGDIRecommendLane_recflag_set(swigCPtr, this, value);
  }
  
  public String getRecflag() {
    return swig_hawiinav_didiJNI.RGDIRecommendLane_recflag_get(swigCPtr, this);
  }
  
  public RGDIRecommendLane() {
    this(swig_hawiinav_didiJNI.new_RGDIRecommendLane(), true);
  }
  
}
