/*
 * Wraps a native record holding a navigation-guide info block and an order data block, addressed
 * by the pointer in swigCPtr and reached through static calls on swig_hawiinav_didiJNI. The
 * no-argument constructor allocates the record and owns it, and delete, or finalize as a fallback,
 * frees it at most once.
 */
package com.didi.hawiinav.swig;

public class RGPbData_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGPbData_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPbData_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // The ownership flag is cleared before the native free and the pointer is zeroed after it, so
    // a repeated delete or a later finalize never frees the same record twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPbData_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setNgInfos(RGNaviGuideInfos_t value) {
    swig_hawiinav_didiJNI.RGPbData_t_ngInfos_set(swigCPtr, this, RGNaviGuideInfos_t.getCPtr(value), value);
  }

  public RGNaviGuideInfos_t getNgInfos() {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_t_ngInfos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGNaviGuideInfos_t(cPtr, false);
  }

  public void setOrderPbData(RGOrderPbData_t value) {
    swig_hawiinav_didiJNI.RGPbData_t_orderPbData_set(swigCPtr, this, RGOrderPbData_t.getCPtr(value), value);
  }

  public RGOrderPbData_t getOrderPbData() {
    long cPtr = swig_hawiinav_didiJNI.RGPbData_t_orderPbData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGOrderPbData_t(cPtr, false);
  }

  public RGPbData_t() {
    this(swig_hawiinav_didiJNI.new_RGPbData_t(), true);
  }

}
