/*
 * Wraps one native limit-speed section record, reached through the handle in swigCPtr: every
 * accessor passes that handle to a static method of swig_hawiinav_didiJNI, which reads or writes
 * the matching native field. The no-argument constructor allocates a new native record and owns
 * it, while the two-argument constructor adopts an existing handle with the ownership it is given.
 * delete() and finalize() free the record only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDILimitSpeedSection_t {
  /**
   * True when this wrapper must free the native record; it is cleared before freeing so the record
   * is freed at most once.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDILimitSpeedSection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDILimitSpeedSection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both pass the checks and
   * free the same record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILimitSpeedSection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_get(swigCPtr, this);
    // Built with ownership false, so deleting this point wrapper never frees memory inside the
    // section.
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setEnterTime(int value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_set(swigCPtr, this, value);
  }
  
  public int getEnterTime() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_get(swigCPtr, this);
  }
  
  public void setLimitSpeedValue(long value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_set(swigCPtr, this, value);
  }
  
  public long getLimitSpeedValue() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_get(swigCPtr, this);
  }
  
  public void setIsOverspeed(boolean value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_set(swigCPtr, this, value);
  }
  
  public boolean getIsOverspeed() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_get(swigCPtr, this);
  }
  
  public RGDILimitSpeedSection_t() {
    this(swig_hawiinav_didiJNI.new_RGDILimitSpeedSection_t(), true);
  }
  
}
