/*
 * Java handle for a native traffic-jam POI record holding a name, a type code and start and end
 * route points, each accessed through a matching swig_hawiinav_didiJNI routine using the address
 * in swigCPtr. Point getters return views that do not own memory, and only an owning wrapper
 * passes its address to the native delete routine.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficJamPOI_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Passing false makes this a view: delete and finalize then just zero the address.
   */
  public RGDITrafficJamPOI_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficJamPOI_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and swigCPtr is zeroed after it, so the record is
   * released at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficJamPOI_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The name is carried as an int array rather than a String.
   */
  public void setPoiName(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_poiName_set(swigCPtr, this, value);
  }

  public int[] getPoiName() {
    return swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_poiName_get(swigCPtr, this);
  }

  public void setPoiType(int value) {
    swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_poiType_set(swigCPtr, this, value);
  }

  public int getPoiType() {
    return swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_poiType_get(swigCPtr, this);
  }

  /**
   * A null point arrives natively as address 0, because getCPtr maps null to 0.
   */
  public void setStartPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_startPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * The returned point is a view with ownership false, so it never releases memory; address 0
   * yields null.
   */
  public RGMapRoutePoint_t getStartPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_startPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Same as getStartPos: a non-owning view, or null for address 0.
   */
  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamPOI_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGDITrafficJamPOI_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficJamPOI_t(), true);
  }

}
