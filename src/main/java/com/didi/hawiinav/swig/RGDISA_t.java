/*
 * Wraps a native record that holds a current entry and an optional following one. The current
 * entry is a name, held as an int array, plus a target route point. The hasNextSA flag is followed
 * by a second name and a second point for the next entry. Every field goes through
 * swig_hawiinav_didiJNI with the handle in swigCPtr, and the record is freed once, by delete() or
 * finalize(), only if this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDISA_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RGDISA_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDISA_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDISA_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_name_set(swigCPtr, this, value);
  }
  
  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDISA_t_name_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_targetPos_get(swigCPtr, this);
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public void setHasNextSA(boolean value) {
    swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_set(swigCPtr, this, value);
  }
  
  /**
   * Nothing in this wrapper links this flag to the next name or point; each of them is read on its
   * own.
   */
  public boolean getHasNextSA() {
    return swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_get(swigCPtr, this);
  }
  
  public void setNextName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextName_set(swigCPtr, this, value);
  }
  
  public int[] getNextName() {
    return swig_hawiinav_didiJNI.RGDISA_t_nextName_get(swigCPtr, this);
  }
  
  public void setNextTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getNextTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_get(swigCPtr, this);
    // Like the first point, the next point comes back as a non-owning wrapper, or as null for a
    // zero handle.
    return ((cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false));
  }
  
  public RGDISA_t() {
    // Allocates a new native record and owns it, so delete() or finalize() frees it.
    this(swig_hawiinav_didiJNI.new_RGDISA_t(), true);
  }
  
}
