/*
 * Wraps one native traffic-light phase record in a Java handle. The long field holds the native
 * address, and each getter and setter passes it, with this, to a static method of
 * swig_hawiinav_didiJNI that reads or writes one int field. An object made with the no-argument
 * constructor owns its native memory, while one built from a raw pointer owns it only if
 * cMemoryOwn is true. delete(), called directly or from finalize(), ends ownership and leaves the
 * handle holding 0.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLightsPhase_t {
  /**
   * Native address of the record, where 0 means none or already released; getCPtr also reports 0
   * for a null wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTrafficLightsPhase_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTrafficLightsPhase_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // The flag is cleared before the native delete and the pointer is zeroed afterwards, so
    // repeated calls, including a later finalize(), do nothing and native memory is freed at most
    // once. A non-owning handle is only zeroed.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLightsPhase_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int getCycle() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_cycle_get(swigCPtr, this);
  }
  
  public int getGreenTime() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_greenTime_get(swigCPtr, this);
  }
  
  public int getInfluenceLength() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_influenceLength_get(swigCPtr, this);
  }
  
  public int getOffset() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_offset_get(swigCPtr, this);
  }
  
  public int getRedTime() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_redTime_get(swigCPtr, this);
  }
  
  public int getTimeEnd() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_timeEnd_get(swigCPtr, this);
  }
  
  public int getTimeStart() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_timeStart_get(swigCPtr, this);
  }
  
  public int getYellowTime() {
    return swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_yellowTime_get(swigCPtr, this);
  }
  
  public void setCycle(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_cycle_set(swigCPtr, this, value);
  }
  
  public void setGreenTime(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_greenTime_set(swigCPtr, this, value);
  }
  
  public void setInfluenceLength(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_influenceLength_set(swigCPtr, this, value);
  }
  
  public void setOffset(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_offset_set(swigCPtr, this, value);
  }
  
  public void setRedTime(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_redTime_set(swigCPtr, this, value);
  }
  
  public void setTimeEnd(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_timeEnd_set(swigCPtr, this, value);
  }
  
  public void setTimeStart(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_timeStart_set(swigCPtr, this, value);
  }
  
  public void setYellowTime(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightsPhase_t_yellowTime_set(swigCPtr, this, value);
  }
  
  public RGTrafficLightsPhase_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLightsPhase_t(), true);
  }
}
