/*
 * Holds one speeding record through a handle: velocity, limit speed, event and road type, flags
 * for the voice and icon warnings, and a target route point. Each getter and setter forwards to
 * swig_hawiinav_didiJNI with the handle. Ownership works as in the other record wrappers: delete()
 * releases an owned handle through delete_RGOverspeedStatistics at most once.
 */
package com.didi.hawiinav.swig;

public class RGOverspeedStatistics {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   /**
    * Pass true only for a handle this object must release; false leaves the release to whoever
    * holds the handle elsewhere.
    */
   public RGOverspeedStatistics(long cPtr, boolean oldObj) {
      this.swigCMemOwn = oldObj;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(RGOverspeedStatistics o) {
      return o == null?0L:o.swigCPtr;
   }

   /**
    * Clears swigCMemOwn before the release call and zeroes swigCPtr afterwards, so a second
    * delete() or a later finalize() does nothing.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGOverspeedStatistics(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   @Override
   public void finalize() {
      this.delete();
   }

   public boolean getIsWarningVoiced() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_isWarningVoiced_get(this.swigCPtr, this);
   }

   public boolean getIsWarningIconShow() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_isWarningIconShow_get(this.swigCPtr, this);
   }

   public float getVelocity() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_velocity_get(this.swigCPtr, this);
   }

   public int getLimitSpeed() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_limitSpeed_get(this.swigCPtr, this);
   }

   public int getEventId() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_eventId_get(this.swigCPtr, this);
   }

   public int getRoadType() {
      return swig_hawiinav_didiJNI.RGOverspeedStatistics_roadType_get(this.swigCPtr, this);
   }

   public RGMapRoutePoint_t getTargetPos() {
      // Returns null for a zero handle, or else an RGMapRoutePoint_t that does not own its handle
      // and whose delete() never calls a release method.
      long cPtr = swig_hawiinav_didiJNI.RGOverspeedStatistics_targetPos_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGMapRoutePoint_t(cPtr, false);
   }

   public void setIsWarningVoiced(boolean value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_isWarningVoiced_set(this.swigCPtr, this, value);
   }

   public void setIsWarningIconShow(boolean value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_isWarningIconShow_set(this.swigCPtr, this, value);
   }

   public void setVelocity(float value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_velocity_set(this.swigCPtr, this, value);
   }

   public void setLimitSpeed(int value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_limitSpeed_set(this.swigCPtr, this, value);
   }

   public void setEventId(int value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_eventId_set(this.swigCPtr, this, value);
   }

   public void setRoadType(int value) {
      swig_hawiinav_didiJNI.RGOverspeedStatistics_roadType_set(this.swigCPtr, this, value);
   }

   public void setTargetPos(RGMapRoutePoint_t value) {
      // A null point is passed as handle 0, along with the wrapper itself.
      swig_hawiinav_didiJNI.RGOverspeedStatistics_targetPos_set(this.swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
   }

   /**
    * Creates a new record and owns it, so the record is released on delete() or on finalization.
    */
   public RGOverspeedStatistics() {
      this(swig_hawiinav_didiJNI.new_RGOverspeedStatistics(), true);
   }
}
