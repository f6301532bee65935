/*
 * Java handle for a native traffic-cause record: every accessor passes the stored native address,
 * plus the wrapper itself, to a matching swig_hawiinav_didiJNI routine, so field values live on
 * the native side rather than in Java fields. The no-argument constructor creates and owns a fresh
 * record, while the two-argument one wraps an existing address with whatever ownership the caller
 * states.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDITrafficCause_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * With cMemoryOwn false, delete and finalize only forget the address and never release the
   * record.
   */
  public RGDITrafficCause_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficCause_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable. Ownership is dropped before the native delete and the address is
   * zeroed after it, so finalize after an explicit delete releases nothing a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficCause_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The text travels as an int array in both directions.
   */
  public void setJsonStr(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficCause_t_jsonStr_set(swigCPtr, this, value);
  }

  public int[] getJsonStr() {
    return swig_hawiinav_didiJNI.RGDITrafficCause_t_jsonStr_get(swigCPtr, this);
  }

  public void setTotalDistance(int value) {
    swig_hawiinav_didiJNI.RGDITrafficCause_t_totalDistance_set(swigCPtr, this, value);
  }

  public int getTotalDistance() {
    return swig_hawiinav_didiJNI.RGDITrafficCause_t_totalDistance_get(swigCPtr, this);
  }

  /**
   * A null value reaches the native setter as address 0, because getCPtr maps null to 0.
   */
  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficCause_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Wraps the returned address without ownership, so the view never releases it; a 0 address comes
   * back as null.
   */
  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficCause_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setMessageId(BigInteger value) {
    swig_hawiinav_didiJNI.RGDITrafficCause_t_messageId_set(swigCPtr, this, value);
  }

  public BigInteger getMessageId() {
    return swig_hawiinav_didiJNI.RGDITrafficCause_t_messageId_get(swigCPtr, this);
  }

  /**
   * swigValue() is read before the native call, so a null status throws NullPointerException and
   * the record stays unchanged.
   */
  public void setTrafficStatus(RGTrafficLineStatusEnum value) {
    swig_hawiinav_didiJNI.RGDITrafficCause_t_trafficStatus_set(swigCPtr, this, value.swigValue());
  }

  public RGTrafficLineStatusEnum getTrafficStatus() {
    return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficCause_t_trafficStatus_get(swigCPtr, this));
  }

  public RGDITrafficCause_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficCause_t(), true);
  }

}
