/*
 * Exposes a native safe-voice account record to Java as get/set pairs that pass swigCPtr to the
 * JNI class. The fields cover scene kinds, a timestamp, velocity, two BigInteger ids and a GPS
 * point. The no-argument constructor allocates a record this wrapper owns, while the (long,
 * boolean) constructor wraps one owned elsewhere.
 */
package com.didi.hawiinav.swig;

public class RGSafeVoiceAccountInfo_t {
  public RGSafeVoiceAccountInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGSafeVoiceAccountInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGSafeVoiceAccountInfo_t(), true);
  }

  public static long getCPtr(RGSafeVoiceAccountInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when owned, and at most once. The flag is cleared before the free and
   * the pointer is zeroed afterwards, so a finalize after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGSafeVoiceAccountInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setSubSceneKind(int value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_subSceneKind_set(swigCPtr, this, value);
  }

  public int getSubSceneKind() {
    // Passing this with swigCPtr keeps the wrapper reachable during the native read, so finalize
    // cannot free the record partway through.
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_subSceneKind_get(swigCPtr, this);
  }

  public void setTimestamp(int value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_timestamp_set(swigCPtr, this, value);
  }

  public int getTimestamp() {
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_timestamp_get(swigCPtr, this);
  }

  public void setTargetSubKind(int value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_targetSubKind_set(swigCPtr, this, value);
  }

  public int getTargetSubKind() {
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_targetSubKind_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_velocity_get(swigCPtr, this);
  }

  public void setLinkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_linkId_get(swigCPtr, this);
  }

  public void setMissionID(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_missionID_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getMissionID() {
    return swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_missionID_get(swigCPtr, this);
  }

  public void setGpsPoint(RGGeoPoint_t value) {
    // Passes the point's native address, or 0 for null, along with value itself so it stays
    // reachable until the call returns.
    swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_gpsPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getGpsPoint() {
    // Returns a view into this record's point that does not own its memory, so keep the record
    // alive while using it. A native 0 becomes null.
    long cPtr = swig_hawiinav_didiJNI.RGSafeVoiceAccountInfo_t_gpsPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

}
