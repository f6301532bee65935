/*
 * Java handle over a native accident-dialog record whose single field, an RGTrafficIconPoint_t, is
 * read and written through swig_hawiinav_didiJNI using the address kept in swigCPtr. Releasing
 * happens at most once, through delete or finalize, and only when this wrapper owns the record.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficAccidentDialog_t {
  /**
   * True only for a wrapper that must release its native record, such as one built by the
   * no-argument constructor.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGDITrafficAccidentDialog_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficAccidentDialog_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native call and zeroing the address afterwards makes a second
   * call do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficAccidentDialog_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAccidentInfo(RGTrafficIconPoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficAccidentDialog_t_accidentInfo_set(swigCPtr, this, RGTrafficIconPoint_t.getCPtr(value), value);
  }

  public RGTrafficIconPoint_t getAccidentInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficAccidentDialog_t_accidentInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t(cPtr, false);
  }

  public RGDITrafficAccidentDialog_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficAccidentDialog_t(), true);
  }

}
