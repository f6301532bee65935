/*
 * Java handle for a native traffic-image record holding ids, a road name, a position, counters and
 * several URL lists, each read and written through a matching swig_hawiinav_didiJNI routine. State
 * sits on the native side at the address in swigCPtr, and swigCMemOwn decides whether delete or
 * finalize hands that address to the native delete routine. Nested values come back as non-owning
 * views into this record.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficImage_t {
  /**
   * Set only when this wrapper created or was given ownership of the native record; cleared on the
   * first delete.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Wraps an existing address; pass false when something else releases the record.
   */
  public RGDITrafficImage_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficImage_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Runs from both delete and finalize. The flag is cleared before the native delete and the
   * address is zeroed after it, so the record is released at most once and later accessor calls
   * pass address 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficImage_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The wrapper itself is passed along with its address, so it stays reachable for the whole
   * native call and finalize cannot release the record mid-call.
   */
  public void setUniqueId(String value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_uniqueId_set(swigCPtr, this, value);
  }

  public String getUniqueId() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_uniqueId_get(swigCPtr, this);
  }

  /**
   * Road name crosses the boundary as an int array rather than a String.
   */
  public void setRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_roadName_set(swigCPtr, this, value);
  }

  public int[] getRoadName() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_roadName_get(swigCPtr, this);
  }

  /**
   * A null point is sent as address 0, because RGGeoPoint_t.getCPtr maps null to 0.
   */
  public void setPicPos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_picPos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper does not own the point, so deleting it never releases memory belonging to
   * this record; an address of 0 yields null.
   */
  public RGGeoPoint_t getPicPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_t_picPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setImageSource(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_imageSource_set(swigCPtr, this, value);
  }

  public int[] getImageSource() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_imageSource_get(swigCPtr, this);
  }

  public void setStatus(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_status_set(swigCPtr, this, value);
  }

  public int getStatus() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_status_get(swigCPtr, this);
  }

  public void setPriority(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_priority_set(swigCPtr, this, value);
  }

  public int getPriority() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_priority_get(swigCPtr, this);
  }

  public void setEventUsefulCount(long value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_eventUsefulCount_set(swigCPtr, this, value);
  }

  public long getEventUsefulCount() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_eventUsefulCount_get(swigCPtr, this);
  }

  public void setEventUselessCount(long value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_eventUselessCount_set(swigCPtr, this, value);
  }

  public long getEventUselessCount() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_eventUselessCount_get(swigCPtr, this);
  }

  public void setUrlsHash(long value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_urlsHash_set(swigCPtr, this, value);
  }

  public long getUrlsHash() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_urlsHash_get(swigCPtr, this);
  }

  /**
   * Only the list's address is passed here, without its wrapper object, unlike the struct-typed
   * setters in this class.
   */
  public void setJamVideoUrls(SWIGTYPE_p_p_unsigned_short value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoUrls_set(swigCPtr, this, SWIGTYPE_p_p_unsigned_short.getCPtr(value));
  }

  /**
   * The view is built with ownership false, so it never releases the list; an address of 0 gives
   * null.
   */
  public SWIGTYPE_p_p_unsigned_short getJamVideoUrls() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoUrls_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_short(cPtr, false);
  }

  /**
   * Stored separately from the list set by setJamVideoUrls; nothing in this class checks one
   * against the other.
   */
  public void setJamVideoUrlCnt(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoUrlCnt_set(swigCPtr, this, value);
  }

  public int getJamVideoUrlCnt() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoUrlCnt_get(swigCPtr, this);
  }

  public void setJamVideoThumbUrls(SWIGTYPE_p_p_unsigned_short value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoThumbUrls_set(swigCPtr, this, SWIGTYPE_p_p_unsigned_short.getCPtr(value));
  }

  public SWIGTYPE_p_p_unsigned_short getJamVideoThumbUrls() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoThumbUrls_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_short(cPtr, false);
  }

  /**
   * Written independently of setJamVideoThumbUrls; the two values are kept in step only by the
   * caller.
   */
  public void setJamVideoThumbUrlCnt(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoThumbUrlCnt_set(swigCPtr, this, value);
  }

  public int getJamVideoThumbUrlCnt() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoThumbUrlCnt_get(swigCPtr, this);
  }

  public void setJamImgUrls(SWIGTYPE_p_p_unsigned_short value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamImgUrls_set(swigCPtr, this, SWIGTYPE_p_p_unsigned_short.getCPtr(value));
  }

  public SWIGTYPE_p_p_unsigned_short getJamImgUrls() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_t_jamImgUrls_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_short(cPtr, false);
  }

  /**
   * Written independently of setJamImgUrls; this class never compares the count with that list.
   */
  public void setJamImgUrlCnt(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamImgUrlCnt_set(swigCPtr, this, value);
  }

  public int getJamImgUrlCnt() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamImgUrlCnt_get(swigCPtr, this);
  }

  public void setThumbUrls(SWIGTYPE_p_p_unsigned_short value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_thumbUrls_set(swigCPtr, this, SWIGTYPE_p_p_unsigned_short.getCPtr(value));
  }

  public SWIGTYPE_p_p_unsigned_short getThumbUrls() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficImage_t_thumbUrls_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_short(cPtr, false);
  }

  /**
   * This count is set on its own, apart from the list written by setThumbUrls.
   */
  public void setJamThumbImgUrlCnt(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamThumbImgUrlCnt_set(swigCPtr, this, value);
  }

  public int getJamThumbImgUrlCnt() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamThumbImgUrlCnt_get(swigCPtr, this);
  }

  public void setImgInterval(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_imgInterval_set(swigCPtr, this, value);
  }

  public int getImgInterval() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_imgInterval_get(swigCPtr, this);
  }

  public void setJamVideoImageURL(String value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoImageURL_set(swigCPtr, this, value);
  }

  public String getJamVideoImageURL() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamVideoImageURL_get(swigCPtr, this);
  }

  public void setJamLength(int value) {
    swig_hawiinav_didiJNI.RGDITrafficImage_t_jamLength_set(swigCPtr, this, value);
  }

  public int getJamLength() {
    return swig_hawiinav_didiJNI.RGDITrafficImage_t_jamLength_get(swigCPtr, this);
  }

  /**
   * Creates a new native record and wraps it with ownership true, so delete or finalize releases
   * it.
   */
  public RGDITrafficImage_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficImage_t(), true);
  }

}
