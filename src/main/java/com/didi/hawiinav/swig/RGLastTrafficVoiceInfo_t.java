/*
 * Java handle to a native last-traffic-voice record, holding a raw pointer plus a flag that says
 * whether this object must free it. Each accessor forwards the pointer to a JNI getter or setter,
 * and enum fields are converted through swigValue and swigToEnum.
 */
package com.didi.hawiinav.swig;

public class RGLastTrafficVoiceInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGLastTrafficVoiceInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGLastTrafficVoiceInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this object owns it, clearing the flag first and zeroing the
   * pointer, so repeated calls and the later finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGLastTrafficVoiceInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGEventCheckTiming_t getCheckTiming() {
    // The wrapper is created non-owning, so deleting it never frees native memory.
    long cPtr = swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_checkTiming_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGEventCheckTiming_t(cPtr, false);
  }

  public RGTrafficLineStatusEnum getTrafficStatus() {
    // Throws IllegalArgumentException if native code holds a value that matches no constant.
    return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_trafficStatus_get(swigCPtr, this));
  }

  public RGVoiceDistanceKindEnum getVopKind() {
    return RGVoiceDistanceKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_vopKind_get(swigCPtr, this));
  }

  public void setCheckTiming(RGEventCheckTiming_t value) {
    swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_checkTiming_set(swigCPtr, this, RGEventCheckTiming_t.getCPtr(value), value);
  }

  public void setTrafficStatus(RGTrafficLineStatusEnum value) {
    // A null value throws NullPointerException before any native call.
    swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_trafficStatus_set(swigCPtr, this, value.swigValue());
  }

  public void setVopKind(RGVoiceDistanceKindEnum value) {
    swig_hawiinav_didiJNI.RGLastTrafficVoiceInfo_t_vopKind_set(swigCPtr, this, value.swigValue());
  }

  public RGLastTrafficVoiceInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGLastTrafficVoiceInfo_t(), true);
  }

}
