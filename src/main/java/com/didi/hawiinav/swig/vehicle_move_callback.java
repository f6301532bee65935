/*
 * Wraps a native vehicle-move callback so that a Java subclass can receive VehicleMoveCallback_CB
 * with an index, a target segment and a GPS point. The same ownership rules apply here as
 * elsewhere: delete frees the native object only while it is owned, and the no-argument
 * constructor allocates the native object, owns it and connects it back to this instance.
 */
package com.didi.hawiinav.swig;

public class vehicle_move_callback {
   private transient long swigCPtr;
   protected transient boolean swigCMemOwn;

   public vehicle_move_callback(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(vehicle_move_callback obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public int VehicleMoveCallback_CB(int index, int target_seg, RGGPSPoint_t gpsPoint) {
      // An exact base-class instance calls the ordinary native entry, while a subclass gets the
      // SwigExplicit one, so a super call runs the native base behaviour without re-entering Java.
      int ret = this.getClass() == vehicle_move_callback.class?swig_hawiinav_didiJNI.vehicle_move_callback_VehicleMoveCallback_CB(this.swigCPtr, this, index, target_seg, RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint):swig_hawiinav_didiJNI.vehicle_move_callback_VehicleMoveCallback_CBSwigExplicitvehicle_move_callback(this.swigCPtr, this, index, target_seg, RGGPSPoint_t.getCPtr(gpsPoint), gpsPoint);
      return ret;
   }

   /**
    * Clears ownership before freeing, so repeated calls or a later finalize free the native object
    * at most once.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_vehicle_move_callback(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public void finalize() {
      this.delete();
   }

   public void swigDirectorDisconnect() {
      this.swigCMemOwn = false;
      this.delete();
   }

   public void swigReleaseOwnership() {
      this.swigCMemOwn = false;
      swig_hawiinav_didiJNI.vehicle_move_callback_change_ownership(this, this.swigCPtr, false);
   }

   public void swigTakeOwnership() {
      this.swigCMemOwn = true;
      swig_hawiinav_didiJNI.vehicle_move_callback_change_ownership(this, this.swigCPtr, true);
   }

    public vehicle_move_callback() {
        this(swig_hawiinav_didiJNI.new_vehicle_move_callback(), true);
        swig_hawiinav_didiJNI.vehicle_move_callback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
