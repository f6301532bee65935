/*
 * Describes one passing point held through a handle: its geographic point, two long indices, and
 * whether it has been arrived at. Reads and writes go through swig_hawiinav_didiJNI. Instances are
 * owned when they come from the no-argument constructor or from RGPassingPoint_tArray.getitem, and
 * not owned when they come from cast() or from a handle passed with false.
 */
package com.didi.hawiinav.swig;

public class RGPassingPoint_t {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   /**
    * True makes delete() and finalize() release the handle through delete_RGPassingPoint_t; false
    * only clears it.
    */
   public RGPassingPoint_t(long cPtr, boolean oldObj) {
      this.swigCMemOwn = oldObj;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(RGPassingPoint_t o) {
      return o == null?0L:o.swigCPtr;
   }

   /**
    * Zeroing swigCPtr afterwards means any later getter passes handle 0 across.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_RGPassingPoint_t(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   @Override
   public void finalize() {
      this.delete();
   }

   public RGGeoPoint_t getGeoPoint() {
      long cPtr = swig_hawiinav_didiJNI.RGPassingPoint_t_geoPoint_get(this.swigCPtr, this);
      return cPtr == 0L?null:new RGGeoPoint_t(cPtr, false);
   }

   /**
    * Returned as a long, so values beyond the int range pass through unchanged.
    */
   public long getIndex() {
      return swig_hawiinav_didiJNI.RGPassingPoint_t_index_get(this.swigCPtr, this);
   }

   public long getCoorIdx() {
      return swig_hawiinav_didiJNI.RGPassingPoint_t_coorIdx_get(this.swigCPtr, this);
   }

   public boolean getIsArrived() {
      return swig_hawiinav_didiJNI.RGPassingPoint_t_isArrived_get(this.swigCPtr, this);
   }

   public void setGeoPoint(RGGeoPoint_t value) {
      swig_hawiinav_didiJNI.RGPassingPoint_t_geoPoint_set(this.swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
   }

   public void setIndex(long value) {
      swig_hawiinav_didiJNI.RGPassingPoint_t_index_set(this.swigCPtr, this, value);
   }

   public void setCoorIdx(long value) {
      swig_hawiinav_didiJNI.RGPassingPoint_t_coorIdx_set(this.swigCPtr, this, value);
   }

   public void setIsArrived(boolean value) {
      swig_hawiinav_didiJNI.RGPassingPoint_t_isArrived_set(this.swigCPtr, this, value);
   }

   public RGPassingPoint_t() {
      this(swig_hawiinav_didiJNI.new_RGPassingPoint_t(), true);
   }
}
