/*
 * Wraps a pointer to a lane record and exposes its fields as getter/setter pairs, each forwarding
 * the stored pointer and this object to a swig_hawiinav_didiJNI accessor. Whether the wrapper
 * frees that memory depends on swigCMemOwn: the no-argument constructor allocates and owns a
 * record, while a wrapper made from a bare pointer owns it only if asked to. delete, called
 * directly or from finalize, releases owned memory once and then zeroes the pointer.
 */
package com.didi.hawiinav.swig;

public class RGDILane_t {
  /**
   * Address of the wrapped record; 0 after delete has run.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the record; delete clears it.
   */
  protected transient boolean swigCMemOwn;

  public RGDILane_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass a missing wrapper as a 0 pointer without
   * their own null check.
   */
  public static long getCPtr(RGDILane_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the free so a repeated call cannot release the same record
      // twice; records not owned are never freed here.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILane_t(swigCPtr);
      }
      // The pointer is dropped whether or not the record was owned, so this wrapper stops
      // referring to it either way.
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public RGDILane_t() {
    this(swig_hawiinav_didiJNI.new_RGDILane_t(), true);
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILane_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper is built with ownership false, so deleting or finalizing it never frees
   * the target point; a 0 pointer yields null.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILane_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setLinkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGDILane_t_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGDILane_t_linkId_get(swigCPtr, this);
  }

  public void setFlag(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_flag_set(swigCPtr, this, value);
  }

  public String getFlag() {
    return swig_hawiinav_didiJNI.RGDILane_t_flag_get(swigCPtr, this);
  }

  public void setProperty(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_property_set(swigCPtr, this, value);
  }

  public String getProperty() {
    return swig_hawiinav_didiJNI.RGDILane_t_property_get(swigCPtr, this);
  }

  public void setEmptyCount(int value) {
    swig_hawiinav_didiJNI.RGDILane_t_emptyCount_set(swigCPtr, this, value);
  }

  public int getEmptyCount() {
    return swig_hawiinav_didiJNI.RGDILane_t_emptyCount_get(swigCPtr, this);
  }

  public void setTotalCount(int value) {
    swig_hawiinav_didiJNI.RGDILane_t_totalCount_set(swigCPtr, this, value);
  }

  public int getTotalCount() {
    return swig_hawiinav_didiJNI.RGDILane_t_totalCount_get(swigCPtr, this);
  }

  public void setArrow(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_arrow_set(swigCPtr, this, value);
  }

  public String getArrow() {
    return swig_hawiinav_didiJNI.RGDILane_t_arrow_get(swigCPtr, this);
  }

  public void setRecflag(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_recflag_set(swigCPtr, this, value);
  }

  public String getRecflag() {
    return swig_hawiinav_didiJNI.RGDILane_t_recflag_get(swigCPtr, this);
  }

  public void setHasRecommend(boolean value) {
    swig_hawiinav_didiJNI.RGDILane_t_hasRecommend_set(swigCPtr, this, value);
  }

  public boolean getHasRecommend() {
    return swig_hawiinav_didiJNI.RGDILane_t_hasRecommend_get(swigCPtr, this);
  }

  public void setEventId(int value) {
    swig_hawiinav_didiJNI.RGDILane_t_eventId_set(swigCPtr, this, value);
  }

  public int getEventId() {
    return swig_hawiinav_didiJNI.RGDILane_t_eventId_get(swigCPtr, this);
  }

  public void setRecommendInfo(RGDIRecommendLane value) {
    swig_hawiinav_didiJNI.RGDILane_t_recommendInfo_set(swigCPtr, this, RGDIRecommendLane.getCPtr(value), value);
  }

  public RGDIRecommendLane getRecommendInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDILane_t_recommendInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIRecommendLane(cPtr, false);
  }

  public void setRecommendState(RGDIFlashStateEnum value) {
    // value.swigValue() is read in Java, so passing null throws NullPointerException before
    // anything is sent.
    swig_hawiinav_didiJNI.RGDILane_t_recommendState_set(swigCPtr, this, value.swigValue());
  }

  public RGDIFlashStateEnum getRecommendState() {
    // An int that RGDIFlashStateEnum has no constant for makes swigToEnum throw
    // IllegalArgumentException.
    return RGDIFlashStateEnum.swigToEnum(swig_hawiinav_didiJNI.RGDILane_t_recommendState_get(swigCPtr, this));
  }

}
