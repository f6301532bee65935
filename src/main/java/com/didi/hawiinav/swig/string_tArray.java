/*
 * Wraps a native fixed-size array of strings. The int constructor allocates and owns one, while
 * frompointer and cast give non-owning views between the array and a bare pointer. getitem and
 * setitem read and write elements by index through the native side.
 */
package com.didi.hawiinav.swig;

public class string_tArray {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public string_tArray(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}

	public static string_tArray frompointer(SWIGTYPE_p_std__string t) {
		long cPtr = swig_hawiinav_didiJNI.string_tArray_frompointer(SWIGTYPE_p_std__string.getCPtr(t));
		// The view is created with ownership false, so calling delete on it never frees the
		// underlying array.
		return cPtr == 0L?null:new string_tArray(cPtr, false);
	}

	public static long getCPtr(string_tArray obj) {
		return obj == null?0L:obj.swigCPtr;
	}

	public SWIGTYPE_p_std__string cast() {
		long cPtr = swig_hawiinav_didiJNI.string_tArray_cast(this.swigCPtr, this);
		return cPtr == 0L?null:new SWIGTYPE_p_std__string(cPtr, false);
	}

	public synchronized void delete() {
		if(this.swigCPtr != 0L) {
			if(this.swigCMemOwn) {
				this.swigCMemOwn = false;
				swig_hawiinav_didiJNI.delete_string_tArray(this.swigCPtr);
			}

			this.swigCPtr = 0L;
		}

	}

	public void finalize() {
		this.delete();
	}

	/**
	 * Nothing here checks index against the size given at construction, so the caller must keep it
	 * in range.
	 */
	public String getitem(int index) {
		return swig_hawiinav_didiJNI.string_tArray_getitem(this.swigCPtr, this, index);
	}

	public void setitem(int index, String value) {
		swig_hawiinav_didiJNI.string_tArray_setitem(this.swigCPtr, this, index, value);
	}

	public string_tArray(int nelements) {
		this(swig_hawiinav_didiJNI.new_string_tArray(nelements), true);
	}
}
