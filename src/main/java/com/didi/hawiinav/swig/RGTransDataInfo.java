/*
 * Wraps a native struct through a raw pointer, reading and writing its average speed, follow-up
 * speed and camera-limit record through JNI accessors. The no-argument constructor allocates the
 * struct and owns it. delete, with finalize as a fallback, frees it at most once and zeroes the
 * pointer.
 */
package com.didi.hawiinav.swig;

public class RGTransDataInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public RGTransDataInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGTransDataInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Ownership is cleared before the native free and the pointer is zeroed afterwards, so a repeat
   * call from code or from finalize does nothing. Being synchronized keeps two threads from
   * freeing the struct twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTransDataInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public float getAverageSpeed() {
    return swig_hawiinav_didiJNI.RGTransDataInfo_averageSpeed_get(swigCPtr, this);
  }
  
  /**
   * The returned wrapper is built as non-owning, so deleting it frees nothing. A native 0 becomes
   * null.
   */
  public RGCameraLimitDataInfo getCameraLimitDataInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGTransDataInfo_cameraLimitDataInfo_get(swigCPtr, this);
    RGCameraLimitDataInfo obj = (cPtr == 0) ? null : new RGCameraLimitDataInfo(cPtr, false);
    return obj;
  }
  
  public float getFollowUpSpeed() {
    return swig_hawiinav_didiJNI.RGTransDataInfo_followUpSpeed_get(swigCPtr, this);
  }
  
  public void setAverageSpeed(float averageSpeed) {
    swig_hawiinav_didiJNI.RGTransDataInfo_averageSpeed_set(swigCPtr, this, averageSpeed);
  }
  
  /**
   * getCPtr turns a null argument into pointer 0 before the native call.
   */
  public void setCameraLimitDataInfo(RGCameraLimitDataInfo cameraLimitDataInfo) {
    swig_hawiinav_didiJNI.RGTransDataInfo_cameraLimitDataInfo_set(swigCPtr, this, RGCameraLimitDataInfo.getCPtr(cameraLimitDataInfo), cameraLimitDataInfo);
  }
  
  public void setFollowUpSpeed(float followUpSpeed) {
    swig_hawiinav_didiJNI.RGTransDataInfo_followUpSpeed_set(swigCPtr, this, followUpSpeed);
  }
  
  public RGTransDataInfo() {
    this(swig_hawiinav_didiJNI.new_RGTransDataInfo(), true);
  }
  
}
