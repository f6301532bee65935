/*
 * Wraps a native record through a stored pointer. It holds buttonPicUrl and buttonTitle as int
 * arrays, plus buttonType and buttonValue as longs, each read and written through a JNI accessor.
 * Instances made with the no-argument constructor own the record and free it through delete or
 * finalize.
 */
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing pointer. cMemoryOwn decides whether delete will free the native record.
   */
  public RGVBIButtonInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGVBIButtonInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVBIButtonInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * The wrapper is passed along with its pointer, which keeps it reachable so finalize cannot free
   * the record while the native read runs.
   */
  public int[] getButtonPicUrl() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonPicUrl_get(swigCPtr, this);
  }
  
  public int[] getButtonTitle() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonTitle_get(swigCPtr, this);
  }
  
  public long getButtonType() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonType_get(swigCPtr, this);
  }
  
  public long getButtonValue() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonValue_get(swigCPtr, this);
  }
  
  public void setButtonPicUrl(int[] buttonPicUrl) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonPicUrl_set(swigCPtr, this, buttonPicUrl);
  }
  
  public void setButtonTitle(int[] buttonTitle) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonTitle_set(swigCPtr, this, buttonTitle);
  }
  
  public void setButtonType(long buttonType) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonType_set(swigCPtr, this, buttonType);
  }
  
  public void setButtonValue(long buttonValue) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonValue_set(swigCPtr, this, buttonValue);
  }
  
  /**
   * Allocates a new native record and marks this wrapper as its owner.
   */
  public RGVBIButtonInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGVBIButtonInfo_t(), true);
  }
  
}
