/*
 * Holds a native slot that stores one pointer to a RGTrafficIconPoint_t. The no-argument
 * constructor allocates an owned slot, and frompointer wraps an existing pointer-to-pointer
 * without ownership. assign writes a struct's address into the slot and value reads it back. cast
 * exposes the slot's own address as an opaque pointer-to-pointer type. delete frees the slot only
 * when it is owned.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_t_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficIconPoint_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static RGTrafficIconPoint_t_pp frompointer(SWIGTYPE_p_p__RGTrafficIconPoint_t from) {
    // Only the raw handle is passed here, with no Java object alongside it, and a 0 result yields
    // null.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficIconPoint_t.getCPtr(from));
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t_pp(cPtr, false);
  }

  public static long getCPtr(RGTrafficIconPoint_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Clearing the flag before freeing, and zeroing the handle afterwards, keeps a second delete
    // or the finalizer from freeing again.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficIconPoint_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_t_pp(), true);
  }

  public void assign(RGTrafficIconPoint_t value) {
    // Stores only the struct's address, and a null value stores address 0. The struct itself stays
    // owned by whoever owns its wrapper.
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_assign(swigCPtr, this, RGTrafficIconPoint_t.getCPtr(value), value);
  }

  public RGTrafficIconPoint_t value() {
    // A null result means the slot holds address 0. Otherwise the wrapper is non-owning, so
    // dropping it never frees the pointed-to struct.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGTrafficIconPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGTrafficIconPoint_t(cPtr, false);
  }

}
