package com.didi.common.map.model;

/** A BezierCurveOption of the map facade. */
public class BezierCurveOption {
}
