/*
 * Wraps a native route-guidance callback object so that a Java subclass can receive its events.
 * Each RGCallback_ method forwards its arguments to the matching native entry, passing raw
 * addresses from getCPtr and integer codes from swigValue. The swigCPtr and swigCMemOwn fields are
 * shared by every method: delete frees the native object only while this wrapper owns it, and the
 * ownership methods flip that flag and tell the native side. The no-argument constructor creates
 * and owns a native instance, then links it back to this object.
 */
package com.didi.hawiinav.swig;

public class rg_api_callback {
   /**
    * Address of the native object; it is 0 once delete has run, after which native calls receive a
    * null address.
    */
   private transient long swigCPtr;
   /**
    * True only while this wrapper must free the native object; delete, swigDirectorDisconnect and
    * swigReleaseOwnership clear it, and swigTakeOwnership sets it.
    */
   protected transient boolean swigCMemOwn;

   /**
    * Wraps an existing native address without allocating anything; cMemoryOwn decides whether
    * delete and finalize will free it.
    */
   public rg_api_callback(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public static long getCPtr(rg_api_callback obj) {
      return obj == null?0L:obj.swigCPtr;
   }

   public int RGCallback_AnalysisLog(byte[] logName, SWIGTYPE_p_p_char keys, SWIGTYPE_p_p_char values, byte[] content, SWIGTYPE_p_unsigned_short text) {
      // When the runtime class is exactly this base class, the ordinary native entry is used. A
      // subclass instead gets the SwigExplicit entry, which runs the native base behaviour
      // directly, so an override that calls super does not loop back into Java. Passing this
      // alongside swigCPtr keeps the wrapper reachable for the duration of the call, and every
      // RGCallback_ method below uses the same dispatch.
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLog(this.swigCPtr, this, logName, SWIGTYPE_p_p_char.getCPtr(keys), SWIGTYPE_p_p_char.getCPtr(values), content, SWIGTYPE_p_unsigned_short.getCPtr(text)):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_AnalysisLogSwigExplicitrg_api_callback(this.swigCPtr, this, logName, SWIGTYPE_p_p_char.getCPtr(keys), SWIGTYPE_p_p_char.getCPtr(values), content, SWIGTYPE_p_unsigned_short.getCPtr(text));
   }

   public int RGCallback_BehaviorHappen(RGBIInfo_t info) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappen(this.swigCPtr, this, RGBIInfo_t.getCPtr(info), info):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_BehaviorHappenSwigExplicitrg_api_callback(this.swigCPtr, this, RGBIInfo_t.getCPtr(info), info);
   }

   public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
      // kind.swigValue() is evaluated before either native call, so a null kind throws
      // NullPointerException in Java; the enum arguments in the other methods behave the same way.
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappen(this.swigCPtr, this, RGDIInfo_t.getCPtr(info), info, data, kind.swigValue()):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_DisplayHappenSwigExplicitrg_api_callback(this.swigCPtr, this, RGDIInfo_t.getCPtr(info), info, data, kind.swigValue());
   }

   public int RGCallback_LostVoicesInfo(RGLostVoiceInfoToSever_t info) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_LostVoicesInfo(this.swigCPtr, this, RGLostVoiceInfoToSever_t.getCPtr(info), info):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_LostVoicesInfoSwigExplicitrg_api_callback(this.swigCPtr, this, RGLostVoiceInfoToSever_t.getCPtr(info), info);
   }

   public int RGCallback_OnDiscardRoute(RGDiscardRouteReason reason) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRoute(this.swigCPtr, this, reason.swigValue()):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnDiscardRouteSwigExplicitrg_api_callback(this.swigCPtr, this, reason.swigValue());
   }

   public int RGCallback_OnTrafficLightsPosUpdated(int value) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdated(this.swigCPtr, this, value):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_OnTrafficLightsPosUpdatedSwigExplicitrg_api_callback(this.swigCPtr, this, value);
   }

   public int RGCallback_ReadyToAddRoute(int kind, byte[] data, boolean flag) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRoute(this.swigCPtr, this, kind, data, flag):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_ReadyToAddRouteSwigExplicitrg_api_callback(this.swigCPtr, this, kind, data, flag);
   }

   public int RGCallback_SlopeInfo(RGSlopeInfo_t info) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_SlopeInfo(this.swigCPtr, this, RGSlopeInfo_t.getCPtr(info), info):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_SlopeInfoSwigExplicitrg_api_callback(this.swigCPtr, this, RGSlopeInfo_t.getCPtr(info), info);
   }

   public int RGCallback_VDRInfo(VDRLinkInfo_t info, int count) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfo(this.swigCPtr, this, VDRLinkInfo_t.getCPtr(info), info, count):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VDRInfoSwigExplicitrg_api_callback(this.swigCPtr, this, VDRLinkInfo_t.getCPtr(info), info, count);
   }

   public int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short text, byte[] data, RGVIPrefixKindEnum prefixKind, RGVoicePriorityEnum priority, RGVoiceTargetKindEnum targetKind, RGVoicePlayOption_t option) {
      return this.getClass() == rg_api_callback.class?swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappen(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(text), data, prefixKind.swigValue(), priority.swigValue(), targetKind.swigValue(), RGVoicePlayOption_t.getCPtr(option), option):swig_hawiinav_didiJNI.rg_api_callback_RGCallback_VoiceHappenSwigExplicitrg_api_callback(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(text), data, prefixKind.swigValue(), priority.swigValue(), targetKind.swigValue(), RGVoicePlayOption_t.getCPtr(option), option);
   }

   /**
    * Synchronized and idempotent. The ownership flag is cleared before the native free, so a
    * second call or a later finalize cannot free the object twice. The address is zeroed even for
    * borrowed objects, so they are never touched again.
    */
   public synchronized void delete() {
      if(this.swigCPtr != 0L) {
         if(this.swigCMemOwn) {
            this.swigCMemOwn = false;
            swig_hawiinav_didiJNI.delete_rg_api_callback(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public void finalize() {
      this.delete();
   }

   /**
    * Clearing ownership first makes delete only zero the address, which leaves the native object
    * alive.
    */
   public void swigDirectorDisconnect() {
      this.swigCMemOwn = false;
      this.delete();
   }

   /**
    * The native side is told about the new ownership and becomes responsible for freeing the
    * object; a later delete only forgets the address.
    */
   public void swigReleaseOwnership() {
      this.swigCMemOwn = false;
      swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, this.swigCPtr, false);
   }

   public void swigTakeOwnership() {
      this.swigCMemOwn = true;
      swig_hawiinav_didiJNI.rg_api_callback_change_ownership(this, this.swigCPtr, true);
   }

    public rg_api_callback() {
        this(swig_hawiinav_didiJNI.new_rg_api_callback(), true);
        // Runs after the native object exists and its address is stored. It connects that object
        // back to this Java instance so callbacks reach any overriding subclass, passing along the
        // ownership flag, which is true here.
        swig_hawiinav_didiJNI.rg_api_callback_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
    }
}
