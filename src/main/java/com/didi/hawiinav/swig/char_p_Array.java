/*
 * Wraps a native array of C strings, with items read and written as Java strings by index. Arrays
 * made with a length own and free their block. frompointer wraps a raw char double pointer without
 * ownership, and cast converts back.
 */
package com.didi.hawiinav.swig;

public class char_p_Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public char_p_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(char_p_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_char_p_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates nelements slots natively and owns them; indexes are not checked on the Java side.
   */
  public char_p_Array(int nelements) {
    this(swig_hawiinav_didiJNI.new_char_p_Array(nelements), true);
  }

  /**
   * Each call crosses JNI, producing a new Java String from the native slot.
   */
  public String getitem(int index) {
    return swig_hawiinav_didiJNI.char_p_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, String value) {
    swig_hawiinav_didiJNI.char_p_Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_p_char cast() {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  /**
   * A null handle gives 0 and maps to null; otherwise the result views memory it does not free.
   */
  public static char_p_Array frompointer(SWIGTYPE_p_p_char t) {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_frompointer(SWIGTYPE_p_p_char.getCPtr(t));
    return (cPtr == 0) ? null : new char_p_Array(cPtr, false);
  }

}
