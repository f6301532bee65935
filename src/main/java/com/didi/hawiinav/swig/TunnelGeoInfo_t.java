/*
 * Wraps a native tunnel geo-info record, reading and writing its default speed, geo point, end
 * flag and coordinate index through JNI. The object keeps the native address and an ownership
 * flag. Only an owning wrapper frees the native memory, in delete or finalize. Objects from the
 * no-argument constructor own their record, while wrappers made from a bare pointer follow the
 * flag they are given.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t {
	private transient long swigCPtr;
	/**
	 * True only when this wrapper must free the native record; delete clears it before freeing, so
	 * the memory is freed once.
	 */
	protected transient boolean swigCMemOwn;

	public TunnelGeoInfo_t(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(TunnelGeoInfo_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * Synchronized and idempotent: after the first call the handle is 0, so later calls, including
	 * from finalize, do nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				swig_hawiinav_didiJNI.delete_TunnelGeoInfo_t(swigCPtr);
			}
			// Zeroed even for non-owning wrappers, so later accessor calls pass a null handle
			// instead of a stale one.
			swigCPtr = 0;
		}
	}

	public void setDefaultSpeed(long value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_t_defaultSpeed_set(swigCPtr, this, value);
	}

	public long getDefaultSpeed() {
		return swig_hawiinav_didiJNI.TunnelGeoInfo_t_defaultSpeed_get(swigCPtr, this);
	}

	public void setGeoPoint(RGGeoPoint_t value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_t_geoPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
	}

	/**
	 * The returned point is a non-owning view into this record, so it must not be used after this
	 * record is deleted.
	 */
	public RGGeoPoint_t getGeoPoint() {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_t_geoPoint_get(swigCPtr, this);
		return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
	}

	public void setEnd(int value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_t_end_set(swigCPtr, this, value);
	}

	public int getEnd() {
		return swig_hawiinav_didiJNI.TunnelGeoInfo_t_end_get(swigCPtr, this);
	}

	public void setCoor_index(int value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_t_coor_index_set(swigCPtr, this, value);
	}

	public int getCoor_index() {
		return swig_hawiinav_didiJNI.TunnelGeoInfo_t_coor_index_get(swigCPtr, this);
	}

	/**
	 * Allocates a fresh native record that this wrapper owns and frees on delete.
	 */
	public TunnelGeoInfo_t() {
		this(swig_hawiinav_didiJNI.new_TunnelGeoInfo_t(), true);
	}

}
