/*
 * Wraps a native record describing pickup guide pictures: a count, a field of picture URLs exposed
 * only as an opaque std::string pointer, and a thumbnail URL passed as a Java String. Each
 * accessor forwards swigCPtr to swig_hawiinav_didiJNI, and delete sets that pointer to 0 after
 * freeing an owned record.
 */
package com.didi.hawiinav.swig;

public class RGPickupGuidePicInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGPickupGuidePicInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPickupGuidePicInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPickupGuidePicInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setPicUrlCnt(int value) {
    swig_hawiinav_didiJNI.RGPickupGuidePicInfo_picUrlCnt_set(swigCPtr, this, value);
  }

  public int getPicUrlCnt() {
    return swig_hawiinav_didiJNI.RGPickupGuidePicInfo_picUrlCnt_get(swigCPtr, this);
  }

  public void setPicUrls(SWIGTYPE_p_std__string value) {
    // Only the raw pointer of value crosses over, not the wrapper object, so a null value becomes
    // pointer 0.
    swig_hawiinav_didiJNI.RGPickupGuidePicInfo_picUrls_set(swigCPtr, this, SWIGTYPE_p_std__string.getCPtr(value));
  }

  public SWIGTYPE_p_std__string getPicUrls() {
    long cPtr = swig_hawiinav_didiJNI.RGPickupGuidePicInfo_picUrls_get(swigCPtr, this);
    // The returned wrapper does not own the URL storage, so its delete frees nothing.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__string(cPtr, false);
  }

  public void setThumbPicUrl(String value) {
    swig_hawiinav_didiJNI.RGPickupGuidePicInfo_thumbPicUrl_set(swigCPtr, this, value);
  }

  public String getThumbPicUrl() {
    return swig_hawiinav_didiJNI.RGPickupGuidePicInfo_thumbPicUrl_get(swigCPtr, this);
  }

  public RGPickupGuidePicInfo() {
    this(swig_hawiinav_didiJNI.new_RGPickupGuidePicInfo(), true);
  }

}
