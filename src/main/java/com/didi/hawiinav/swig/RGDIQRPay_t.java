/*
 * Wraps a native record that pairs a target route point with a link id, accessed through
 * swig_hawiinav_didiJNI using the handle in swigCPtr, with ownership set by the constructor used.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDIQRPay_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDIQRPay_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIQRPay_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIQRPay_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Runs delete() when the wrapper is collected, so an owned record is freed even if delete() was
   * never called.
   */
  @Override
  public void finalize() {
    delete();
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIQRPay_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIQRPay_t_targetPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  /**
   * The link id is passed to native code as a BigInteger rather than a long; this wrapper does no
   * range check on it.
   */
  public void setLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGDIQRPay_t_linkId_set(swigCPtr, this, value);
  }
  
  public BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGDIQRPay_t_linkId_get(swigCPtr, this);
  }
  
  public RGDIQRPay_t() {
    this(swig_hawiinav_didiJNI.new_RGDIQRPay_t(), true);
  }
  
}
