/*
 * Java handle for a native navigation-guide record. Every getter and setter passes the stored
 * native address and this object to a static method in swig_hawiinav_didiJNI, which reads or
 * writes the field on the native side. The ownership flag set at construction decides whether
 * delete frees the native record, whether delete is called directly or from finalize. Nested
 * records come back as new wrappers that do not own their memory, so dropping them never frees
 * this record's data.
 */
package com.didi.hawiinav.swig;

public class RGNaviGuideInfos_t {
  /**
   * True only when this wrapper must free the native record. The no-argument constructor sets it;
   * wrappers returned by getters of other records are built with false.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGNaviGuideInfos_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGNaviGuideInfos_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears the flag before the native free and zeroes the address afterwards, so a second call, or
   * finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGNaviGuideInfos_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNgPbCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_ngPbCnt_set(swigCPtr, this, value);
  }

  public int getNgPbCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuideInfos_t_ngPbCnt_get(swigCPtr, this);
  }

  public void setNgPackageStrategy(int value) {
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_ngPackageStrategy_set(swigCPtr, this, value);
  }

  public int getNgPackageStrategy() {
    return swig_hawiinav_didiJNI.RGNaviGuideInfos_t_ngPackageStrategy_get(swigCPtr, this);
  }

  public void setNgPbData(RGNaviGuidePbData_t value) {
    // The nested value travels as its native address; a null argument becomes address 0 through
    // getCPtr.
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_NgPbData_set(swigCPtr, this, RGNaviGuidePbData_t.getCPtr(value), value);
  }

  public RGNaviGuidePbData_t getNgPbData() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuideInfos_t_NgPbData_get(swigCPtr, this);
    // A zero address yields null; otherwise the wrapper is built with ownership false, so its
    // delete leaves the native memory alone.
    return (cPtr == 0) ? null : new RGNaviGuidePbData_t(cPtr, false);
  }

  public void setRecommendInfo(String value) {
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_recommendInfo_set(swigCPtr, this, value);
  }

  public String getRecommendInfo() {
    return swig_hawiinav_didiJNI.RGNaviGuideInfos_t_recommendInfo_get(swigCPtr, this);
  }

  public void setToastSize(int value) {
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_toastSize_set(swigCPtr, this, value);
  }

  public int getToastSize() {
    return swig_hawiinav_didiJNI.RGNaviGuideInfos_t_toastSize_get(swigCPtr, this);
  }

  public void setToastInfos(RGToastInfo_t value) {
    swig_hawiinav_didiJNI.RGNaviGuideInfos_t_toastInfos_set(swigCPtr, this, RGToastInfo_t.getCPtr(value), value);
  }

  public RGToastInfo_t getToastInfos() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuideInfos_t_toastInfos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGToastInfo_t(cPtr, false);
  }

  public RGNaviGuideInfos_t() {
    this(swig_hawiinav_didiJNI.new_RGNaviGuideInfos_t(), true);
  }

}
