/*
 * Mirrors one native traffic icon point struct, whose fields are a type, a sub id, a priority, a
 * minimum show level, a position, text and URL arrays, an event id, a shape offset and a
 * coordinate index. Each getter and setter passes the handle and this object to a matching JNI
 * call, so every value lives in native memory and none is cached in Java. The no-argument
 * constructor allocates and owns a fresh struct. The handle constructor wraps existing memory and
 * owns it only when told to.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGTrafficIconPoint_t {
  /**
   * Native address of the struct. A value of 0 means the wrapper has been deleted or was never
   * bound.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native struct. It is cleared before the free so the memory is
   * released only once.
   */
  protected transient boolean swigCMemOwn;

  public RGTrafficIconPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficIconPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer thread cannot free the same struct
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMType(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mType_set(swigCPtr, this, value);
  }

  public int getMType() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mType_get(swigCPtr, this);
  }

  public void setMSubId(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mSubId_set(swigCPtr, this, value);
  }

  public int getMSubId() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mSubId_get(swigCPtr, this);
  }

  public void setPriority(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_priority_set(swigCPtr, this, value);
  }

  public int getPriority() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_priority_get(swigCPtr, this);
  }

  public void setMinShowLevel(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_minShowLevel_set(swigCPtr, this, value);
  }

  public int getMinShowLevel() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_minShowLevel_get(swigCPtr, this);
  }

  /**
   * Only the position's handle is passed, and a null position becomes handle 0 for the native
   * side.
   */
  public void setPos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper owns nothing. It points into this struct's memory, so it is only usable
   * while this object has not been deleted.
   */
  public RGGeoPoint_t getPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * Text travels as an int array exactly as the native call takes it. No conversion to a Java
   * string happens here.
   */
  public void setText(int[] value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_text_set(swigCPtr, this, value);
  }

  public int[] getText() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_text_get(swigCPtr, this);
  }

  /**
   * The event id crosses JNI as a BigInteger in both directions.
   */
  public void setEventId(BigInteger value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_eventId_set(swigCPtr, this, value);
  }

  public BigInteger getEventId() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_eventId_get(swigCPtr, this);
  }

  public void setShapeOffset(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_shapeOffset_set(swigCPtr, this, value);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_shapeOffset_get(swigCPtr, this);
  }

  public void setCoorIdx(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_coorIdx_set(swigCPtr, this, value);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_coorIdx_get(swigCPtr, this);
  }

  public void setImgUrl(int[] value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_imgUrl_set(swigCPtr, this, value);
  }

  public int[] getImgUrl() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_imgUrl_get(swigCPtr, this);
  }

  public void setVideoThumbUrl(int[] value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_videoThumbUrl_set(swigCPtr, this, value);
  }

  public int[] getVideoThumbUrl() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_videoThumbUrl_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct and marks it owned, so delete or finalize frees it.
   */
  public RGTrafficIconPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_t(), true);
  }

}
