/*
 * Java handle for the native guide-data record that RGNaviGuideInfos_t exposes through
 * getNgPbData. Each accessor forwards the stored address and this object to swig_hawiinav_didiJNI.
 * Scalar and string fields are copied in and out by value. Nested records come back as wrappers
 * that do not own their memory. The record pairs several integer counts with references to point,
 * road-name, traffic and toast records, and the Java side keeps none of those pairs in step.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGNaviGuidePbData_t {
  /**
   * Set by the no-argument constructor and by owning constructions such as
   * RGNaviGuidePbData_tArray.getitem. It is false for wrappers returned by getNgPbData, cast or
   * frompointer.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address used by every accessor. It is zero after delete, and it is never checked before
   * a JNI call.
   */
  private transient long swigCPtr;

  public RGNaviGuidePbData_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so that a null wrapper can be turned into address 0, which the setters of other classes
   * rely on when they are passed null.
   */
  public static long getCPtr(RGNaviGuidePbData_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The order matters: the flag is cleared before the native delete and the address is zeroed
   * last, so finalize running after an explicit delete frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGNaviGuidePbData_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Stored independently of mapPoints. For example, setting mapPointsCnt to 3 does not check or
   * change what setMapPoints last stored.
   */
  public void setMapPointsCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_mapPointsCnt_set(swigCPtr, this, value);
  }

  public int getMapPointsCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_mapPointsCnt_get(swigCPtr, this);
  }

  public void setMapPoints(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_mapPoints_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Address 0 maps to null. Any other address gets a fresh RGGeoPoint_t that does not free the
   * point, so two calls give two distinct wrappers over the same native data.
   */
  public RGGeoPoint_t getMapPoints() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_mapPoints_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setRoadNameCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_roadNameCnt_set(swigCPtr, this, value);
  }

  public int getRoadNameCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_roadNameCnt_get(swigCPtr, this);
  }

  public void setRoadName(RGRoadName_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_roadName_set(swigCPtr, this, RGRoadName_t.getCPtr(value), value);
  }

  public RGRoadName_t getRoadName() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_roadName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRoadName_t(cPtr, false);
  }

  /**
   * Strings cross JNI by value, so later changes to the native field are not seen through a String
   * already returned.
   */
  public void setTollChargePrice(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_tollChargePrice_set(swigCPtr, this, value);
  }

  public String getTollChargePrice() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_tollChargePrice_get(swigCPtr, this);
  }

  /**
   * Read back through getIsCharge, which is independent of tollChargePrice and tollPos.
   */
  public void setIsCharge(boolean value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_isCharge_set(swigCPtr, this, value);
  }

  public boolean getIsCharge() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_isCharge_get(swigCPtr, this);
  }

  public void setTollPos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_tollPos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Follows the same null-or-non-owning rule as getMapPoints, giving a view of the native toll
   * position.
   */
  public RGGeoPoint_t getTollPos() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_tollPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setFutureTrafficTag(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficTag_set(swigCPtr, this, value);
  }

  public String getFutureTrafficTag() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficTag_get(swigCPtr, this);
  }

  public void setFutureTrafficTagETA(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficTagETA_set(swigCPtr, this, value);
  }

  public String getFutureTrafficTagETA() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficTagETA_get(swigCPtr, this);
  }

  public void setFutureTrafficUniqueId(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficUniqueId_set(swigCPtr, this, value);
  }

  public String getFutureTrafficUniqueId() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficUniqueId_get(swigCPtr, this);
  }

  public void setFutureTrafficPos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficPos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getFutureTrafficPos() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_futureTrafficPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * A plain count kept apart from passPoints, like the other Cnt fields.
   */
  public void setPassPointsCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_passPointsCnt_set(swigCPtr, this, value);
  }

  public int getPassPointsCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_passPointsCnt_get(swigCPtr, this);
  }

  public void setPassPoints(RGPassingPoint_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_passPoints_set(swigCPtr, this, RGPassingPoint_t.getCPtr(value), value);
  }

  public RGPassingPoint_t getPassPoints() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_passPoints_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGPassingPoint_t(cPtr, false);
  }

  public void setTrafficLineCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_trafficLineCnt_set(swigCPtr, this, value);
  }

  public int getTrafficLineCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_trafficLineCnt_get(swigCPtr, this);
  }

  public void setTrafficLine(RGTrafficLine_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_trafficLine_set(swigCPtr, this, RGTrafficLine_t.getCPtr(value), value);
  }

  public RGTrafficLine_t getTrafficLine() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_trafficLine_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLine_t(cPtr, false);
  }

  /**
   * Count paired with jamImageInfo. The pairing is by name only; no code here links them.
   */
  public void setJamImageCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_jamImageCnt_set(swigCPtr, this, value);
  }

  public int getJamImageCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_jamImageCnt_get(swigCPtr, this);
  }

  public void setJamImageInfo(RGDITrafficImage_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_jamImageInfo_set(swigCPtr, this, RGDITrafficImage_t.getCPtr(value), value);
  }

  public RGDITrafficImage_t getJamImageInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_jamImageInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficImage_t(cPtr, false);
  }

  public void setEta(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_eta_set(swigCPtr, this, value);
  }

  public int getEta() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_eta_get(swigCPtr, this);
  }

  public void setEda(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_eda_set(swigCPtr, this, value);
  }

  public int getEda() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_eda_get(swigCPtr, this);
  }

  public void setLightCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_lightCnt_set(swigCPtr, this, value);
  }

  public int getLightCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_lightCnt_get(swigCPtr, this);
  }

  public void setReasonCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_reasonCnt_set(swigCPtr, this, value);
  }

  public int getReasonCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_reasonCnt_get(swigCPtr, this);
  }

  /**
   * The reason record is passed by native address, and null becomes 0.
   */
  public void setReasonInfo(RGReasonForUnreasonableRoute_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_reasonInfo_set(swigCPtr, this, RGReasonForUnreasonableRoute_t.getCPtr(value), value);
  }

  public RGReasonForUnreasonableRoute_t getReasonInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_reasonInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableRoute_t(cPtr, false);
  }

  /**
   * This toast field belongs to this record and is separate from the toastSize field of
   * RGNaviGuideInfos_t.
   */
  public void setToastSize(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_toastSize_set(swigCPtr, this, value);
  }

  public int getToastSize() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_toastSize_get(swigCPtr, this);
  }

  public void setToastInfo(RGToastInfo_t value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_toastInfo_set(swigCPtr, this, RGToastInfo_t.getCPtr(value), value);
  }

  public RGToastInfo_t getToastInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbData_t_toastInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGToastInfo_t(cPtr, false);
  }

  public void setHitRestrictType(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_hitRestrictType_set(swigCPtr, this, value);
  }

  public String getHitRestrictType() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_hitRestrictType_get(swigCPtr, this);
  }

  /**
   * The id crosses JNI as a BigInteger rather than a long, and the conversion to the native field
   * happens inside the JNI method.
   */
  public void setRouteId(BigInteger value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_routeId_set(swigCPtr, this, value);
  }

  public BigInteger getRouteId() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_routeId_get(swigCPtr, this);
  }

  public void setRouteTraitNameTag(String value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbData_t_routeTraitNameTag_set(swigCPtr, this, value);
  }

  public String getRouteTraitNameTag() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbData_t_routeTraitNameTag_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it, so delete or finalize frees it.
   */
  public RGNaviGuidePbData_t() {
    this(swig_hawiinav_didiJNI.new_RGNaviGuidePbData_t(), true);
  }

}
