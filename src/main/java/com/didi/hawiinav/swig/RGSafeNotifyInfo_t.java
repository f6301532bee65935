/*
 * Exposes the fields of a native safety-notification record to Java, with one get/set pair per
 * field that passes swigCPtr to the JNI class. The no-argument constructor allocates a record this
 * wrapper owns, and delete or finalize frees it once. Enum fields cross the boundary as their
 * swigValue ints and come back through swigToEnum. The geo point getter returns a view into this
 * record rather than a separate object.
 */
package com.didi.hawiinav.swig;

public class RGSafeNotifyInfo_t {
  /**
   * Used for records allocated elsewhere. With cMemoryOwn false, delete only clears the pointer
   * and leaves the native memory alone.
   */
  public RGSafeNotifyInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGSafeNotifyInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGSafeNotifyInfo_t(), true);
  }

  public static long getCPtr(RGSafeNotifyInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and idempotent. Ownership is cleared before the native free and the pointer is
   * zeroed afterwards, so a second call or the later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGSafeNotifyInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setInterveneType(RGSafeNotifyTypeEnum value) {
    // value.swigValue() is evaluated in Java first, so a null enum throws NullPointerException
    // before any native call is made.
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_interveneType_set(swigCPtr, this, value.swigValue());
  }

  public RGSafeNotifyTypeEnum getInterveneType() {
    // swigToEnum throws IllegalArgumentException if the stored int matches none of the
    // RGSafeNotifyTypeEnum constants.
    return RGSafeNotifyTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_interveneType_get(swigCPtr, this));
  }

  public void setDistance(int value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_distance_set(swigCPtr, this, value);
  }

  public int getDistance() {
    // Passing this along with swigCPtr keeps the wrapper reachable during the call, so finalize
    // cannot free the record in the middle of a read.
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_distance_get(swigCPtr, this);
  }

  public void setTimestamp(int value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_timestamp_set(swigCPtr, this, value);
  }

  public int getTimestamp() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_timestamp_get(swigCPtr, this);
  }

  public void setDuration(int value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_duration_set(swigCPtr, this, value);
  }

  public int getDuration() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_duration_get(swigCPtr, this);
  }

  public void setTtsContent(String value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_ttsContent_set(swigCPtr, this, value);
  }

  public String getTtsContent() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_ttsContent_get(swigCPtr, this);
  }

  public void setStrategy(RGAISafeStrategyEnum value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_strategy_set(swigCPtr, this, value.swigValue());
  }

  public RGAISafeStrategyEnum getStrategy() {
    // Like the other enum getters, this throws IllegalArgumentException if the native int has no
    // matching RGAISafeStrategyEnum constant.
    return RGAISafeStrategyEnum.swigToEnum(swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_strategy_get(swigCPtr, this));
  }

  public void setVoiceFlag(RGSafeVoiceFlag value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_voiceFlag_set(swigCPtr, this, value.swigValue());
  }

  public RGSafeVoiceFlag getVoiceFlag() {
    return RGSafeVoiceFlag.swigToEnum(swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_voiceFlag_get(swigCPtr, this));
  }

  public void setPreFix(RGVIPrefixKindEnum value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_preFix_set(swigCPtr, this, value.swigValue());
  }

  public RGVIPrefixKindEnum getPreFix() {
    return RGVIPrefixKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_preFix_get(swigCPtr, this));
  }

  public void setLimitSpeed(int value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_limitSpeed_set(swigCPtr, this, value);
  }

  public int getLimitSpeed() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_limitSpeed_get(swigCPtr, this);
  }

  public void setAiUsedSpeed(float value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_aiUsedSpeed_set(swigCPtr, this, value);
  }

  public float getAiUsedSpeed() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_aiUsedSpeed_get(swigCPtr, this);
  }

  public void setLinkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_linkId_get(swigCPtr, this);
  }

  public void setGeoPoint(RGGeoPoint_LonLat_t value) {
    // Only the point's native address is passed (0 for null). value itself is passed too, so it
    // stays reachable until the call returns.
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_geoPoint_set(swigCPtr, this, RGGeoPoint_LonLat_t.getCPtr(value), value);
  }

  public RGGeoPoint_LonLat_t getGeoPoint() {
    // The returned wrapper does not own its memory. It must not be used after this record is
    // deleted, and deleting it frees nothing.
    long cPtr = swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_geoPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_LonLat_t(cPtr, false);
  }

  public void setMapVersion(String value) {
    swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_mapVersion_set(swigCPtr, this, value);
  }

  public String getMapVersion() {
    return swig_hawiinav_didiJNI.RGSafeNotifyInfo_t_mapVersion_get(swigCPtr, this);
  }

}
