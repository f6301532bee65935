/*
 * Java handle for a native record pairing a target route point with traffic-light details, each
 * read and written through swig_hawiinav_didiJNI using the address in swigCPtr. Getters return
 * non-owning views, and release through delete or finalize happens only when swigCMemOwn is set.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficLightCountZero_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGDITrafficLightCountZero_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficLightCountZero_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Dropping ownership before the native delete and zeroing the address after it makes repeated
   * calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficLightCountZero_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null point reaches the native setter as address 0, because getCPtr maps null to 0.
   */
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficLightCountZero_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightCountZero_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setTrafficLightInfo(RGTrafficLightInfo_t value) {
    swig_hawiinav_didiJNI.RGDITrafficLightCountZero_t_trafficLightInfo_set(swigCPtr, this, RGTrafficLightInfo_t.getCPtr(value), value);
  }

  /**
   * Wraps the nested light info without ownership, so deleting that view leaves this record
   * intact; address 0 gives null.
   */
  public RGTrafficLightInfo_t getTrafficLightInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightCountZero_t_trafficLightInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLightInfo_t(cPtr, false);
  }

  /**
   * Allocates a new native record owned by this wrapper.
   */
  public RGDITrafficLightCountZero_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficLightCountZero_t(), true);
  }

}
