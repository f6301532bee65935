/*
 * Java handle for one native GPS point: every getter and setter forwards swigCPtr to a JNI
 * accessor, so values live only in native memory and nothing is cached here. swigCMemOwn decides
 * whether delete, also called from finalize, frees that memory; the no-argument constructor owns
 * its point, while wrappers built with false only view memory held elsewhere.
 */
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
  /**
   * Native address of the point, and 0 once deleted; after that, every accessor hands native a
   * zero pointer, so use accessors only before delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGGPSPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for null, so an absent point can be passed on as address 0.
   */
  public static long getCPtr(RGGPSPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so two threads calling delete together cannot both reach the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGPSPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setRouteMapPos(RGMapRoutePoint_t value) {
    // A null value passes address 0 to native.
    swig_hawiinav_didiJNI.RGGPSPoint_t_routeMapPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * The result is built with ownership false, so deleting or collecting it never frees the native
   * value it refers to.
   */
  public RGMapRoutePoint_t getRouteMapPos() {
    return new RGMapRoutePoint_t(swig_hawiinav_didiJNI.RGGPSPoint_t_routeMapPos_get(swigCPtr, this), false);
  }

  public void setHeading(float value) {
    // Passing this along with the address keeps the wrapper reachable while the native call runs.
    swig_hawiinav_didiJNI.RGGPSPoint_t_heading_set(swigCPtr, this, value);
  }

  public float getHeading() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_heading_get(swigCPtr, this);
  }

  public void setLocationAccuracy(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_locationAccuracy_set(swigCPtr, this, value);
  }

  public int getLocationAccuracy() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_locationAccuracy_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_velocity_get(swigCPtr, this);
  }

  /**
   * The timestamp crosses as a 32-bit int, so values beyond int range cannot be passed.
   */
  public void setTimestamp(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_timestamp_set(swigCPtr, this, value);
  }

  public int getTimestamp() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_timestamp_get(swigCPtr, this);
  }

  public void setSource(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_source_set(swigCPtr, this, value);
  }

  public int getSource() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_source_get(swigCPtr, this);
  }

  public void setFlpBearing(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpBearing_set(swigCPtr, this, value);
  }

  public float getFlpBearing() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpBearing_get(swigCPtr, this);
  }

  public void setFlpConfidence(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpConfidence_set(swigCPtr, this, value);
  }

  public float getFlpConfidence() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpConfidence_get(swigCPtr, this);
  }

  public void setFlpStatus(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpStatus_set(swigCPtr, this, value);
  }

  public int getFlpStatus() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpStatus_get(swigCPtr, this);
  }

  public void setGpsProvider(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_gpsProvider_set(swigCPtr, this, value);
  }

  public int getGpsProvider() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_gpsProvider_get(swigCPtr, this);
  }

  public void setVdrConf(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_vdrConf_set(swigCPtr, this, value);
  }

  public int getVdrConf() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_vdrConf_get(swigCPtr, this);
  }

  public void setOrgLng(double value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_orgLng_set(swigCPtr, this, value);
  }

  public double getOrgLng() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_orgLng_get(swigCPtr, this);
  }

  public void setOrgLat(double value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_orgLat_set(swigCPtr, this, value);
  }

  public double getOrgLat() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_orgLat_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native point and takes ownership, so this wrapper frees it.
   */
  public RGGPSPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGGPSPoint_t(), true);
  }

}
