/*
 * Wraps a native record describing why a route is judged unreasonable: a reason type and a traffic
 * regulations type stored as native ints, an actual location as a nested RGGeoPoint_t, an icon
 * angle, and a reason ID. Enum fields are converted with swigValue on write and swigToEnum on
 * read. The no-argument constructor allocates an owned record that delete frees once.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableRoute_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableRoute_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableRoute_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableRoute_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setType(RGReasonTypeEnum value) {
    // value must not be null, since swigValue is called on it directly.
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_type_set(swigCPtr, this, value.swigValue());
  }

  public RGReasonTypeEnum getType() {
    // If the native int matches no RGReasonTypeEnum constant, swigToEnum throws
    // IllegalArgumentException.
    return RGReasonTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_type_get(swigCPtr, this));
  }

  public void setTrafficRegulationsType(RGTrafficRegulationsTypeEnum value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_trafficRegulationsType_set(swigCPtr, this, value.swigValue());
  }

  public RGTrafficRegulationsTypeEnum getTrafficRegulationsType() {
    return RGTrafficRegulationsTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_trafficRegulationsType_get(swigCPtr, this));
  }

  public void setActualLocation(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_actualLocation_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getActualLocation() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_actualLocation_get(swigCPtr, this);
    // The location wrapper does not own its pointer, so its delete only zeroes the pointer and
    // calls no native free.
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setIconAngle(long value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_iconAngle_set(swigCPtr, this, value);
  }

  public long getIconAngle() {
    return swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_iconAngle_get(swigCPtr, this);
  }

  public void setReasonID(long value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_reasonID_set(swigCPtr, this, value);
  }

  public long getReasonID() {
    return swig_hawiinav_didiJNI.RGReasonForUnreasonableRoute_t_reasonID_get(swigCPtr, this);
  }

  public RGReasonForUnreasonableRoute_t() {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableRoute_t(), true);
  }

}
