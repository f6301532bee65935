/*
 * Java handle to one native lost-voice entry: a raw pointer and an ownership flag, with each
 * getter and setter forwarding that pointer to a matching JNI accessor. Enum-typed fields cross as
 * integers, converted by swigToEnum on read and swigValue on write, and the text field is exposed
 * only as an opaque pointer wrapper.
 */
package com.didi.hawiinav.swig;

public class RGLostVoice_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGLostVoice_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGLostVoice_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Guarded and synchronized, so a manual delete racing finalize cannot free the native entry
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGLostVoice_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGEventCheckTiming_t getCheckTiming() {
    long cPtr = swig_hawiinav_didiJNI.RGLostVoice_t_checkTiming_get(swigCPtr, this);
    // Wraps the nested timing record without ownership, so its delete never frees native memory.
    return (cPtr == 0) ? null : new RGEventCheckTiming_t(cPtr, false);
  }

  public RGVoiceDistanceKindEnum getDistanceKind() {
    // Each enum getter throws IllegalArgumentException when native code stores a value that no
    // constant carries.
    return RGVoiceDistanceKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGLostVoice_t_distanceKind_get(swigCPtr, this));
  }

  public long getIndex() {
    return swig_hawiinav_didiJNI.RGLostVoice_t_index_get(swigCPtr, this);
  }

  public RGEventMissReasonEnum getMissReason() {
    return RGEventMissReasonEnum.swigToEnum(swig_hawiinav_didiJNI.RGLostVoice_t_missReason_get(swigCPtr, this));
  }

  public long getPriority() {
    return swig_hawiinav_didiJNI.RGLostVoice_t_priority_get(swigCPtr, this);
  }

  public int getSubKind() {
    return swig_hawiinav_didiJNI.RGLostVoice_t_subKind_get(swigCPtr, this);
  }

  public RGVoiceTargetKindEnum getTargeKind() {
    return RGVoiceTargetKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGLostVoice_t_targeKind_get(swigCPtr, this));
  }

  public SWIGTYPE_p_unsigned_short getTtsContent() {
    long cPtr = swig_hawiinav_didiJNI.RGLostVoice_t_ttsContent_get(swigCPtr, this);
    // Null when the native pointer is 0; otherwise a non-owning opaque handle.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public void setCheckTiming(RGEventCheckTiming_t value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_checkTiming_set(swigCPtr, this, RGEventCheckTiming_t.getCPtr(value), value);
  }

  public void setDistanceKind(RGVoiceDistanceKindEnum value) {
    // Enum setters read swigValue first, so passing null throws NullPointerException before
    // reaching native code.
    swig_hawiinav_didiJNI.RGLostVoice_t_distanceKind_set(swigCPtr, this, value.swigValue());
  }

  public void setIndex(long value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_index_set(swigCPtr, this, value);
  }

  public void setMissReason(RGEventMissReasonEnum value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_missReason_set(swigCPtr, this, value.swigValue());
  }

  public void setPriority(long value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_priority_set(swigCPtr, this, value);
  }

  public void setSubKind(int value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_subKind_set(swigCPtr, this, value);
  }

  public void setTargeKind(RGVoiceTargetKindEnum value) {
    swig_hawiinav_didiJNI.RGLostVoice_t_targeKind_set(swigCPtr, this, value.swigValue());
  }

  public void setTtsContent(SWIGTYPE_p_unsigned_short value) {
    // Only the raw pointer is passed, unlike the timing setter, which also passes the wrapper
    // object.
    swig_hawiinav_didiJNI.RGLostVoice_t_ttsContent_set(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(value));
  }

  public RGLostVoice_t() {
    // Allocates a new native entry owned by this object.
    this(swig_hawiinav_didiJNI.new_RGLostVoice_t(), true);
  }

}
