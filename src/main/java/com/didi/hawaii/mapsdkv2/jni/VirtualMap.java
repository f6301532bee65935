/*
 * Wraps a native virtual map object held by raw pointer, forwarding scale, locator, move and tap
 * events and map lookups to native code through MapEngineJNIBridge, and freeing it on delete or
 * finalization.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class VirtualMap {
  /**
   * Zero means no native object is attached; every forwarding call passes this value along with
   * the wrapper itself.
   */
  private transient long  swigCPtr;
  protected transient boolean  swigCMemOwn;

  public VirtualMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr    = cPtr;
  }

  public static long getCPtr(VirtualMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only when this wrapper owns the memory, clearing the flag before the native call so
   * later calls skip it; the pointer is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_VirtualMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VirtualMap(long providerPtr, long engineHandle, Object context, Object map, int width, int height) {
    // The wrapper owns the newly created native object, so delete will free it.
    this(MapEngineJNIBridge.new_VirtualMap(providerPtr, engineHandle, context, map, width, height), true);
  }

  /**
   * Unlike delete, this leaves the pointer and ownership flag unchanged.
   */
  public void destroy() {
    MapEngineJNIBridge.VirtualMap_destroy(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public long getMap() {
    return MapEngineJNIBridge.VirtualMap_getMap(swigCPtr, this);
  }

  public void OnScaleChange(double scale) {
    MapEngineJNIBridge.VirtualMap_OnScaleChange(swigCPtr, this, scale);
  }

  public void RaiseOnLocatorAngleChange(float angle) {
    MapEngineJNIBridge.VirtualMap_RaiseOnLocatorAngleChange(swigCPtr, this, angle);
  }

  public void RaiseOnLocatorPositionChange(double newX, double newY) {
    MapEngineJNIBridge.VirtualMap_RaiseOnLocatorPositionChange(swigCPtr, this, newX, newY);
  }

  public void RaiseOnMove(double skewX, double skewY) {
    MapEngineJNIBridge.VirtualMap_RaiseOnMove(swigCPtr, this, skewX, skewY);
  }

  public void RaiseOnTap(double x, double y) {
    MapEngineJNIBridge.VirtualMap_RaiseOnTap(swigCPtr, this, x, y);
  }

}
