package com.didi.map.base;

public class RouteSectionWithName {
    public Object color;
    public Object endNum;
    public Object roadName;
    public Object startNum;
}
