/*
 * Java handle for a native traffic-jam dialog record holding an event id, a message id, an action
 * and a nested RGDITrafficImage_t, all read and written through swig_hawiinav_didiJNI using the
 * address in swigCPtr. Only a wrapper with swigCMemOwn set passes that address to the native
 * delete routine, and it does so once.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDITrafficJamDialog_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGDITrafficJamDialog_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficJamDialog_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the address is zeroed after it, so a
   * repeated call, such as finalize after delete, has no effect.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficJamDialog_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEventId(int value) {
    swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_eventId_set(swigCPtr, this, value);
  }

  public int getEventId() {
    return swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_eventId_get(swigCPtr, this);
  }

  /**
   * The message id is exchanged as a BigInteger in both directions.
   */
  public void setMessageId(BigInteger value) {
    swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_messageId_set(swigCPtr, this, value);
  }

  public BigInteger getMessageId() {
    return swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_messageId_get(swigCPtr, this);
  }

  public void setAction(int value) {
    swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_action_set(swigCPtr, this, value);
  }

  public int getAction() {
    return swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_action_get(swigCPtr, this);
  }

  /**
   * A null image is passed as address 0, because RGDITrafficImage_t.getCPtr returns 0 for null.
   */
  public void setInfo(RGDITrafficImage_t value) {
    swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_info_set(swigCPtr, this, RGDITrafficImage_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning view of the nested image, so deleting that view never releases it;
   * address 0 becomes null.
   */
  public RGDITrafficImage_t getInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamDialog_t_info_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficImage_t(cPtr, false);
  }

  /**
   * Creates a fresh native dialog record owned by this wrapper.
   */
  public RGDITrafficJamDialog_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficJamDialog_t(), true);
  }

}
