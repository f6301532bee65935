/*
 * A plain holder of one route section: its start and end numbers, its color and its road name as
 * bytes.
 */
package com.didi.map.base;

public class RouteSectionWithName {
    public int color;
    public int endNum;
    public byte[] roadName;
    public int startNum;
}
