/*
 * Wraps an order record held through the handle in swigCPtr, and forwards every field read and
 * write to a static call in swig_hawiinav_didiJNI, passing the handle and this wrapper. Records
 * made with the no-argument constructor own their handle, so delete() or finalize() passes it to
 * delete_RGOrderPbData_t; wrappers built from a handle with false never do. Nested values come
 * back as fresh wrappers that do not own their handle. The two byte buffers each have a separate
 * size field, and callers must keep each buffer and its size in step.
 */
package com.didi.hawiinav.swig;

public class RGOrderPbData_t {
   /**
    * Zero once delete() has run; every accessor passes this value on unchanged, including zero.
    */
   private transient long swigCPtr;
   /**
    * When true, delete() hands the handle to delete_RGOrderPbData_t; the flag is cleared before
    * that call, so the release happens at most once.
    */
   protected transient boolean swigCMemOwn;

   /**
    * The second argument decides ownership: true for a record this wrapper must release, false for
    * a handle released elsewhere.
    */
   public RGOrderPbData_t(long cPtr, boolean oldObj) {
      this.swigCMemOwn = oldObj;
      this.swigCPtr = cPtr;
   }

   /**
    * Returns 0 for a null wrapper, so setters on other records pass 0 when they are given null.
    */
   public static long getCPtr(RGOrderPbData_t o) {
      return o == null?0L:o.swigCPtr;
   }

   /**
    * Synchronized so that the check, the flag clear and the zeroing happen as one step, even if a
    * manual delete() overlaps with finalize().
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGOrderPbData_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   @Override
   public void finalize() {
      this.delete();
   }

   public int getRet_code() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_ret_code_get(this.swigCPtr, this);
   }

   public double getConfidence() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_confidence_get(this.swigCPtr, this);
   }

   public boolean getMandatory() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_mandatory_get(this.swigCPtr, this);
   }

   public boolean getHasWaitPickupGuide() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_hasWaitPickupGuide_get(this.swigCPtr, this);
   }

   public RGWaitPickupPageGuidePicInfo getPickupPageGuidePic() {
      // A zero handle yields null; otherwise the new wrapper does not own the handle, so its
      // delete() only clears its own copy of the handle.
      long cPtr = swig_hawiinav_didiJNI.RGOrderPbData_t_pickupPageGuidePic_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGWaitPickupPageGuidePicInfo(cPtr, false);
   }

   public SWIGTYPE_p_unsigned_char getTrafficEvent() {
      long cPtr = swig_hawiinav_didiJNI.RGOrderPbData_t_trafficEvent_get(this.swigCPtr, this);
      return cPtr == 0L?null:new SWIGTYPE_p_unsigned_char(cPtr, false);
   }

   public int getTrafficEventSize() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_trafficEventSize_get(this.swigCPtr, this);
   }

   public int getMainSideYawType() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_mainSideYawType_get(this.swigCPtr, this);
   }

   public String getAvoidEventId() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_avoidEventId_get(this.swigCPtr, this);
   }

   public SWIGTYPE_p_unsigned_char getExtendData() {
      long cPtr = swig_hawiinav_didiJNI.RGOrderPbData_t_extendData_get(this.swigCPtr, this);
      return cPtr == 0L?null:new SWIGTYPE_p_unsigned_char(cPtr, false);
   }

   public int getExtendDataSize() {
      return swig_hawiinav_didiJNI.RGOrderPbData_t_extendDataSize_get(this.swigCPtr, this);
   }

   public void setRet_code(int value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_ret_code_set(this.swigCPtr, this, value);
   }

   public void setConfidence(double value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_confidence_set(this.swigCPtr, this, value);
   }

   public void setMandatory(boolean value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_mandatory_set(this.swigCPtr, this, value);
   }

   public void setHasWaitPickupGuide(boolean value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_hasWaitPickupGuide_set(this.swigCPtr, this, value);
   }

   public void setPickupPageGuidePic(RGWaitPickupPageGuidePicInfo value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_pickupPageGuidePic_set(this.swigCPtr, this, RGWaitPickupPageGuidePicInfo.getCPtr(value), value);
   }

   /**
    * Only the buffer handle is passed, and trafficEventSize keeps its old value; set it with
    * setTrafficEventSize.
    */
   public void setTrafficEvent(SWIGTYPE_p_unsigned_char value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_trafficEvent_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
   }

   public void setTrafficEventSize(int value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_trafficEventSize_set(this.swigCPtr, this, value);
   }

   public void setMainSideYawType(int value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_mainSideYawType_set(this.swigCPtr, this, value);
   }

   public void setAvoidEventId(String value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_avoidEventId_set(this.swigCPtr, this, value);
   }

   public void setExtendData(SWIGTYPE_p_unsigned_char value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_extendData_set(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(value));
   }

   public void setExtendDataSize(int value) {
      swig_hawiinav_didiJNI.RGOrderPbData_t_extendDataSize_set(this.swigCPtr, this, value);
   }

   public RGOrderPbData_t() {
      this(swig_hawiinav_didiJNI.new_RGOrderPbData_t(), true);
   }
}
