/*
 * Java handle to a native record of lost voice prompts for a route, which either owns or borrows
 * the native memory, as its constructor flag says. Fields are read and written by passing the
 * stored pointer to JNI accessors.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGLostVoiceInfoToSever_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGLostVoiceInfoToSever_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGLostVoiceInfoToSever_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGLostVoiceInfoToSever_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public BigInteger getRoute_id() {
    return swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_route_id_get(swigCPtr, this);
  }

  public int getVoiceNums() {
    return swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_voiceNums_get(swigCPtr, this);
  }

  public RGLostVoice_t getVoices() {
    // Yields only a non-owning wrapper of the voices pointer; RGLostVoice_tArray.frompointer can
    // wrap it for indexed access.
    long cPtr = swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_voices_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGLostVoice_t(cPtr, false);
  }

  public void setRoute_id(BigInteger value) {
    swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_route_id_set(swigCPtr, this, value);
  }

  public void setVoiceNums(int value) {
    swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_voiceNums_set(swigCPtr, this, value);
  }

  public void setVoices(RGLostVoice_t value) {
    swig_hawiinav_didiJNI.RGLostVoiceInfoToSever_t_voices_set(swigCPtr, this, RGLostVoice_t.getCPtr(value), value);
  }

  /**
   * Allocates a fresh native record and takes ownership, so delete or finalization frees it.
   */
  public RGLostVoiceInfoToSever_t() {
    this(swig_hawiinav_didiJNI.new_RGLostVoiceInfoToSever_t(), true);
  }

}
