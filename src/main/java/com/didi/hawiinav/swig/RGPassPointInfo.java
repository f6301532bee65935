/*
 * Pairs a passed flag with a geographic point held through a handle. Reads and writes are
 * forwarded to swig_hawiinav_didiJNI, and an owned handle is released through
 * delete_RGPassPointInfo.
 */
package com.didi.hawiinav.swig;

public class RGPassPointInfo {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public RGPassPointInfo(long cPtr, boolean oldObj) {
      this.swigCMemOwn = oldObj;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(RGPassPointInfo o) {
      return o == null?0L:o.swigCPtr;
   }

   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGPassPointInfo(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   @Override
   public void finalize() {
      this.delete();
   }

   public boolean getPassed() {
      return swig_hawiinav_didiJNI.RGPassPointInfo_passed_get(this.swigCPtr, this);
   }

   public RGGeoPoint_t getGeoPoint() {
      // Each call builds a new RGGeoPoint_t that does not own its handle; a zero handle gives
      // null.
      long cPtr = swig_hawiinav_didiJNI.RGPassPointInfo_geoPoint_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGGeoPoint_t(cPtr, false);
   }

   public void setPassed(boolean value) {
      swig_hawiinav_didiJNI.RGPassPointInfo_passed_set(this.swigCPtr, this, value);
   }

   public void setGeoPoint(RGGeoPoint_t value) {
      // The point goes across as its handle, or 0 for null, with the wrapper passed alongside.
      swig_hawiinav_didiJNI.RGPassPointInfo_geoPoint_set(this.swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
   }

   /**
    * Owns the record it creates, so delete() or finalization releases it.
    */
   public RGPassPointInfo() {
      this(swig_hawiinav_didiJNI.new_RGPassPointInfo(), true);
   }
}
