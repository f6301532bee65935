/*
 * Holds a native cell containing a pointer to an RGRouteTag_t. The no-argument constructor
 * allocates a cell this wrapper owns, assign passes a tag's address in, value reads it back, and
 * cast exposes the cell's own address as the opaque double-pointer type. frompointer wraps an
 * existing cell without taking ownership.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {
  public RGRouteTag_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RGRouteTag_t_pp frompointer(SWIGTYPE_p_p__RGRouteTag_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_frompointer(SWIGTYPE_p_p__RGRouteTag_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGRouteTag_t_pp(cPtr, false);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGRouteTag_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGRouteTag_t_pp(), true);
  }

  public static long getCPtr(RGRouteTag_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void assign(RGRouteTag_t value) {
    swig_hawiinav_didiJNI.RGRouteTag_t_pp_assign(swigCPtr, this, RGRouteTag_t.getCPtr(value), value);
  }

  public SWIGTYPE_p_p__RGRouteTag_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGRouteTag_t(cPtr, false);
  }

  public synchronized void delete() {
    // Synchronized and idempotent. Ownership is cleared before the native free and the pointer is
    // zeroed afterwards, so a second call or a later finalize does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteTag_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public RGRouteTag_t value() {
    // The returned wrapper does not own the tag, so deleting it frees nothing. A native 0 is
    // returned as null.
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRouteTag_t(cPtr, false);
  }

}
