// Stand-in for the map renderer SDK: the size of the junction enlargement picture.
package com.didi.map.outer;

public class EnlargPicSetting {
    public int width;
    public int height;
    public float whRatio;
}
