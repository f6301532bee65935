/*
 * Plain data holder of public fields; the ints start at 0, and the Object and String fields start
 * at null.
 */
package com.didi.navi.core.model.car;

public class RouteGuidanceTrafficStatus {
    public Object color;
    public int endIndex;
    public Object endOffset;
    public int endPos;
    public int h;
    public int j;
    public int startIndex;
    public Object startOffset;
    public int startPos;
    public String status;
}
