/*
 * Wraps one native traffic-line record that holds an int colour, a status and two route points. It
 * follows the same ownership pattern as the other handles: it owns its memory when built with the
 * no-argument constructor, and delete() or finalize() frees that memory once. Status crosses the
 * native boundary as an int, converted with RGTrafficLineStatusEnum.swigToEnum on read and with
 * swigValue() on write.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLine_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLine_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLine_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int getColor() {
    return swig_hawiinav_didiJNI.RGTrafficLine_t_color_get(swigCPtr, this);
  }
  
  /**
   * Throws IllegalArgumentException if the native int matches none of the five constants.
   */
  public RGTrafficLineStatusEnum getStatus() {
    return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGTrafficLine_t_status_get(swigCPtr, this));
  }
  
  /**
   * The point wrapper does not own its memory, so deleting it never frees native memory; a 0
   * pointer gives null.
   */
  public RGMapRoutePoint_t getTargetBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public RGMapRoutePoint_t getTargetEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setColor(int value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_color_set(swigCPtr, this, value);
  }
  
  /**
   * A null value throws NullPointerException before anything reaches native code.
   */
  public void setStatus(RGTrafficLineStatusEnum value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_status_set(swigCPtr, this, value.swigValue());
  }
  
  public void setTargetBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public void setTargetEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGTrafficLine_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_t(), true);
  }
}
