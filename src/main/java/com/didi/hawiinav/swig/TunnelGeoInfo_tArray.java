/*
 * Wraps a native array of tunnel geo-info records, indexed through getitem and setitem. An array
 * made with a length owns its memory and frees it in delete. One built by frompointer only views
 * memory that someone else owns. cast exposes element 0 as a record view.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_tArray {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public TunnelGeoInfo_tArray(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(TunnelGeoInfo_tArray obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				swig_hawiinav_didiJNI.delete_TunnelGeoInfo_tArray(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Allocates nelements records natively; the wrapper owns the block. Index bounds are not
	 * checked on the Java side.
	 */
	public TunnelGeoInfo_tArray(int nelements) {
		this(swig_hawiinav_didiJNI.new_TunnelGeoInfo_tArray(nelements), true);
	}

	public TunnelGeoInfo_t getitem(int index) {
		// The returned wrapper is marked as owning, so its own delete frees the native pointer it
		// received.
		return new TunnelGeoInfo_t(swig_hawiinav_didiJNI.TunnelGeoInfo_tArray_getitem(swigCPtr, this, index), true);
	}

	public TunnelGeoInfo_t cast() {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_tArray_cast(swigCPtr, this);
		// A non-owning record view; it must not outlive this array.
		return (cPtr == 0) ? null : new TunnelGeoInfo_t(cPtr, false);
	}

	/**
	 * Reinterprets an existing record pointer as an array without taking ownership; a null or zero
	 * input yields null.
	 */
	public static TunnelGeoInfo_tArray frompointer(TunnelGeoInfo_t t) {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_tArray_frompointer(TunnelGeoInfo_t.getCPtr(t), t);
		return (cPtr == 0) ? null : new TunnelGeoInfo_tArray(cPtr, false);
	}

	public void setitem(int index, TunnelGeoInfo_t value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_tArray_setitem(swigCPtr, this, index, TunnelGeoInfo_t.getCPtr(value), value);
	}

}
