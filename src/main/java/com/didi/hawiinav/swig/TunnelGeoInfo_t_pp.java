/*
 * Wraps a native pointer-to-pointer cell for a tunnel geo-info record. One can create the cell,
 * store a record address in it, read it back, or convert to and from the raw double-pointer
 * handle. Only cells from the no-argument constructor are owned and freed here. value and cast
 * return non-owning views.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t_pp {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public TunnelGeoInfo_t_pp(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(TunnelGeoInfo_t_pp obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				swig_hawiinav_didiJNI.delete_TunnelGeoInfo_t_pp(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Allocates an owned cell; its contents stay unset until assign is called.
	 */
	public TunnelGeoInfo_t_pp() {
		this(swig_hawiinav_didiJNI.new_TunnelGeoInfo_t_pp(), true);
	}

	/**
	 * The returned record is not owned, so deleting it frees nothing, and the cell keeps only the
	 * address.
	 */
	public TunnelGeoInfo_t value() {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_t_pp_value(swigCPtr, this);
		return (cPtr == 0) ? null : new TunnelGeoInfo_t(cPtr, false);
	}

	/**
	 * Stores the record's address, and getCPtr sends 0 for null. The record must stay alive while
	 * the cell refers to it.
	 */
	public void assign(TunnelGeoInfo_t value) {
		swig_hawiinav_didiJNI.TunnelGeoInfo_t_pp_assign(swigCPtr, this, TunnelGeoInfo_t.getCPtr(value), value);
	}

	public SWIGTYPE_p_p__TunnelGeoInfo_t cast() {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_t_pp_cast(swigCPtr, this);
		return (cPtr == 0) ? null : new SWIGTYPE_p_p__TunnelGeoInfo_t(cPtr, false);
	}

	/**
	 * Wraps an existing double pointer without ownership; a null handle maps to a null result.
	 */
	public static TunnelGeoInfo_t_pp frompointer(SWIGTYPE_p_p__TunnelGeoInfo_t t) {
		long cPtr = swig_hawiinav_didiJNI.TunnelGeoInfo_t_pp_frompointer(SWIGTYPE_p_p__TunnelGeoInfo_t.getCPtr(t));
		return (cPtr == 0) ? null : new TunnelGeoInfo_t_pp(cPtr, false);
	}

}
