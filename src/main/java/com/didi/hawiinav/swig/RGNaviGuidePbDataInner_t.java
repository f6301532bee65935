/*
 * Wraps a native record holding a link-brief count and a link-brief reference. Its address and
 * ownership flag work the same way as in the other wrapper classes: accessors forward to
 * swig_hawiinav_didiJNI, and only an owning instance frees memory in delete.
 */
package com.didi.hawiinav.swig;

public class RGNaviGuidePbDataInner_t {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RGNaviGuidePbDataInner_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGNaviGuidePbDataInner_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGNaviGuidePbDataInner_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLinkBriefsCnt(int value) {
    swig_hawiinav_didiJNI.RGNaviGuidePbDataInner_t_linkBriefsCnt_set(swigCPtr, this, value);
  }

  public int getLinkBriefsCnt() {
    return swig_hawiinav_didiJNI.RGNaviGuidePbDataInner_t_linkBriefsCnt_get(swigCPtr, this);
  }

  public void setLinkBriefs(LinkBrief_t value) {
    // Only the native address of the LinkBrief_t is handed over, with 0 for null. Nothing here
    // updates linkBriefsCnt to match.
    swig_hawiinav_didiJNI.RGNaviGuidePbDataInner_t_linkBriefs_set(swigCPtr, this, LinkBrief_t.getCPtr(value), value);
  }

  public LinkBrief_t getLinkBriefs() {
    long cPtr = swig_hawiinav_didiJNI.RGNaviGuidePbDataInner_t_linkBriefs_get(swigCPtr, this);
    // Returns null for address 0; any other address gets a non-owning LinkBrief_t wrapper.
    return (cPtr == 0) ? null : new LinkBrief_t(cPtr, false);
  }

  public RGNaviGuidePbDataInner_t() {
    this(swig_hawiinav_didiJNI.new_RGNaviGuidePbDataInner_t(), true);
  }

}
