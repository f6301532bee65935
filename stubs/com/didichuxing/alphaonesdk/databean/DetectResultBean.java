// Stand-in for the AlphaOne face/OCR algorithm engine (native): the engine's answer for one frame.
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
    public DiFaceResultBean diFaceResultBean;
    /** The id of the detection task the frame belongs to. */
    public String tag;
}
