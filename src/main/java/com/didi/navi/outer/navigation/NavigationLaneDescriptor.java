package com.didi.navi.outer.navigation;

import android.graphics.Bitmap;
import com.didi.map.outer.model.LatLng;

public class NavigationLaneDescriptor {
    public int arrowType;
    public LatLng b;
    public Object bitmap;
    public Bitmap h;
    public int id;
    public int laneCount;
    /** Per lane, one char each: the arrow shown, which arrow is recommended, and the special lane kind. */
    public String laneFront;
    public String laneFlag;
    public String recommendFlag;
    public String specialLaneFlag;
    public int shineStatus;
}
