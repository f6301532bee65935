/*
 * Indexed view over a native array of lost-voice entries. The array is either allocated here with
 * a size and owned, or laid over an existing entry pointer without ownership, and items are read
 * and written by index through JNI.
 */
package com.didi.hawiinav.swig;

public class RGLostVoice_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGLostVoice_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGLostVoice_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGLostVoice_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGLostVoice_tArray(int nelements) {
    // Owns the new array, so delete frees it; indexes are not checked on the Java side.
    this(swig_hawiinav_didiJNI.new_RGLostVoice_tArray(nelements), true);
  }

  public RGLostVoice_t getitem(int index) {
    // The result is marked owning, so its delete or finalize frees the pointer that native code
    // returns.
    return new RGLostVoice_t(swig_hawiinav_didiJNI.RGLostVoice_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGLostVoice_t value) {
    swig_hawiinav_didiJNI.RGLostVoice_tArray_setitem(swigCPtr, this, index, RGLostVoice_t.getCPtr(value), value);
  }

  public static RGLostVoice_tArray frompointer(RGLostVoice_t t) {
    // Non-owning, so the entry memory stays with whoever owns t.
    long cPtr = swig_hawiinav_didiJNI.RGLostVoice_tArray_frompointer(RGLostVoice_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGLostVoice_tArray(cPtr, false);
  }

  public RGLostVoice_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGLostVoice_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGLostVoice_t(cPtr, false);
  }

}
