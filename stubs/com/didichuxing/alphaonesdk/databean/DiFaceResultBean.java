// Stand-in for the AlphaOne face/OCR algorithm engine (native): what the engine finds in one face frame.
package com.didichuxing.alphaonesdk.databean;

public class DiFaceResultBean {
    /** -1 a good face; other values name what is wrong, 7 and up an action. */
    public int face_flag;
    public int action_label;
    public float quality_score;
    public float attack_score;
    public float[] feature;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
}
