/*
 * Mirrors one native traffic info struct holding a road name, a type, a distance, a jam-section
 * flag and a time. Each accessor forwards the handle and this object to a JNI getter or setter, so
 * values are read live from native memory on every call. The no-argument constructor allocates an
 * owned struct. The handle constructor wraps existing memory with the ownership stated by the
 * caller.
 */
package com.didi.hawiinav.swig;

public class RGTrafficInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this struct to native calls, and maps a null wrapper to handle 0.
   */
  public static long getCPtr(RGTrafficInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Only an owned, still-bound struct is freed. A borrowed one is simply detached by zeroing the
    // handle.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The road name crosses JNI as an int array, and nothing here turns it into a string.
   */
  public void setRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGTrafficInfo_t_roadName_set(swigCPtr, this, value);
  }

  public int[] getRoadName() {
    return swig_hawiinav_didiJNI.RGTrafficInfo_t_roadName_get(swigCPtr, this);
  }

  public void setType(int value) {
    swig_hawiinav_didiJNI.RGTrafficInfo_t_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return swig_hawiinav_didiJNI.RGTrafficInfo_t_type_get(swigCPtr, this);
  }

  public void setDistance(int value) {
    swig_hawiinav_didiJNI.RGTrafficInfo_t_distance_set(swigCPtr, this, value);
  }

  public int getDistance() {
    return swig_hawiinav_didiJNI.RGTrafficInfo_t_distance_get(swigCPtr, this);
  }

  /**
   * The flag crosses JNI as a Java boolean in both directions.
   */
  public void setInJamSection(boolean value) {
    swig_hawiinav_didiJNI.RGTrafficInfo_t_inJamSection_set(swigCPtr, this, value);
  }

  public boolean getInJamSection() {
    return swig_hawiinav_didiJNI.RGTrafficInfo_t_inJamSection_get(swigCPtr, this);
  }

  public void setTime(int value) {
    swig_hawiinav_didiJNI.RGTrafficInfo_t_time_set(swigCPtr, this, value);
  }

  public int getTime() {
    return swig_hawiinav_didiJNI.RGTrafficInfo_t_time_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and marks it owned, so delete or finalize releases it.
   */
  public RGTrafficInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficInfo_t(), true);
  }

}
