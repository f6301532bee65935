// Stand-in for the map renderer SDK: the size of the junction enlargement picture.
package com.didi.map.outer;

public class EnlargPicSetting {
    public static int width;
    public static int height;
    public static float whRatio;
}
