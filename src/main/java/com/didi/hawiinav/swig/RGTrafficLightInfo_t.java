/*
 * Mirrors one native traffic light info struct with a light type, in and out link ids, a version
 * array, a phase info struct and a phase count. Each accessor calls a matching JNI function on the
 * held handle. The type is converted between the Java enum class and its native int through
 * swigValue and swigToEnum. The no-argument constructor allocates an owned struct, and delete
 * frees it once.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGTrafficLightInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficLightInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficLightInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The handle is zeroed even for a borrowed struct, so any later accessor call passes handle 0
    // to native code.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLightInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null argument throws NullPointerException before any native call, because swigValue is read
   * from it.
   */
  public void setType(RGTrafficLightTypeEnum value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * swigToEnum throws IllegalArgumentException if the native int matches none of the nine declared
   * constants.
   */
  public RGTrafficLightTypeEnum getType() {
    return RGTrafficLightTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGTrafficLightInfo_t_type_get(swigCPtr, this));
  }

  /**
   * Link ids cross JNI as BigInteger in both directions.
   */
  public void setInlink(BigInteger value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_inlink_set(swigCPtr, this, value);
  }

  public BigInteger getInlink() {
    return swig_hawiinav_didiJNI.RGTrafficLightInfo_t_inlink_get(swigCPtr, this);
  }

  public void setOutlink(BigInteger value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_outlink_set(swigCPtr, this, value);
  }

  public BigInteger getOutlink() {
    return swig_hawiinav_didiJNI.RGTrafficLightInfo_t_outlink_get(swigCPtr, this);
  }

  public void setVersion(int[] value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_version_set(swigCPtr, this, value);
  }

  public int[] getVersion() {
    return swig_hawiinav_didiJNI.RGTrafficLightInfo_t_version_get(swigCPtr, this);
  }

  /**
   * Only the phase struct's handle is passed, and a null value gives handle 0.
   */
  public void setPhaseInfoArray(RGTrafficLightsPhase_t value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_phaseInfoArray_set(swigCPtr, this, RGTrafficLightsPhase_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper is non-owning and refers to memory inside this struct. It must not be
   * used after this object is deleted.
   */
  public RGTrafficLightsPhase_t getPhaseInfoArray() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLightInfo_t_phaseInfoArray_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLightsPhase_t(cPtr, false);
  }

  /**
   * This count is set independently of setPhaseInfoArray, and neither setter updates the other.
   */
  public void setPhaseInfoCnt(int value) {
    swig_hawiinav_didiJNI.RGTrafficLightInfo_t_phaseInfoCnt_set(swigCPtr, this, value);
  }

  public int getPhaseInfoCnt() {
    return swig_hawiinav_didiJNI.RGTrafficLightInfo_t_phaseInfoCnt_get(swigCPtr, this);
  }

  public RGTrafficLightInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLightInfo_t(), true);
  }

}
