/*
 * Wraps a native point with integer x and y fields. Each getter and setter reads or writes the
 * native field directly through swig_hawiinav_didiJNI, so no value is cached on the Java side. The
 * no-argument constructor allocates an owned point that delete frees.
 */
package com.didi.hawiinav.swig;

public class RGPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPoint_t(swigCPtr);
      }
      // Zeroing after the free makes getCPtr return 0 for this object from then on.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setX(int value) {
    swig_hawiinav_didiJNI.RGPoint_t_x_set(swigCPtr, this, value);
  }

  public int getX() {
    return swig_hawiinav_didiJNI.RGPoint_t_x_get(swigCPtr, this);
  }

  public void setY(int value) {
    swig_hawiinav_didiJNI.RGPoint_t_y_set(swigCPtr, this, value);
  }

  public int getY() {
    return swig_hawiinav_didiJNI.RGPoint_t_y_get(swigCPtr, this);
  }

  public RGPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGPoint_t(), true);
  }

}
