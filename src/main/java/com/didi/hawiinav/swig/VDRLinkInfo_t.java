/*
 * Wraps a native link-info record with planned link id, projected point, direction and geo
 * coordinate index, each read and written through JNI by address. Ownership follows the
 * constructor flag. The no-argument constructor allocates and owns, and delete or finalize frees
 * owned memory once.
 */
package com.didi.hawiinav.swig;

public class VDRLinkInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public VDRLinkInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VDRLinkInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native delete and zeroing the handle afterwards make repeat calls
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_VDRLinkInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The id crosses as a BigInteger, so on the Java side it is not limited to the signed long
   * range.
   */
  public void setPlan_linkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getPlan_linkId() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_linkId_get(swigCPtr, this);
  }

  public void setPlan_proj(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Gives a view into this record's point, not a copy, and does not own it; a zero address yields
   * null.
   */
  public RGGeoPoint_t getPlan_proj() {
    long cPtr = swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_proj_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setPlan_direction(float value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_set(swigCPtr, this, value);
  }

  public float getPlan_direction() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_direction_get(swigCPtr, this);
  }

  public void setPlan_geo_coor_index(int value) {
    swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_geo_coor_index_set(swigCPtr, this, value);
  }

  public int getPlan_geo_coor_index() {
    return swig_hawiinav_didiJNI.VDRLinkInfo_t_plan_geo_coor_index_get(swigCPtr, this);
  }

  /**
   * Allocates a native record that this wrapper owns.
   */
  public VDRLinkInfo_t() {
    this(swig_hawiinav_didiJNI.new_VDRLinkInfo_t(), true);
  }

}
