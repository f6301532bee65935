/*
 * Defines traffic light direction types as a fixed class of nine constants rather than a Java
 * enum. Each constant takes its int value from a JNI getter when the class initializes, so the
 * numbers come from native code. swigValue gives the int to pass to native calls, and swigToEnum
 * maps a native int back to its constant. toString returns the constant's declared name.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficLightTypeEnum {
  public final static RGTrafficLightTypeEnum TLT_CONTINUE = new RGTrafficLightTypeEnum("TLT_CONTINUE", swig_hawiinav_didiJNI.TLT_CONTINUE_get());
  public final static RGTrafficLightTypeEnum TLT_SLIGHT_RIGHT = new RGTrafficLightTypeEnum("TLT_SLIGHT_RIGHT", swig_hawiinav_didiJNI.TLT_SLIGHT_RIGHT_get());
  public final static RGTrafficLightTypeEnum TLT_TURN_RIGHT = new RGTrafficLightTypeEnum("TLT_TURN_RIGHT", swig_hawiinav_didiJNI.TLT_TURN_RIGHT_get());
  public final static RGTrafficLightTypeEnum TLT_TURN_HARD_RIGHT = new RGTrafficLightTypeEnum("TLT_TURN_HARD_RIGHT", swig_hawiinav_didiJNI.TLT_TURN_HARD_RIGHT_get());
  public final static RGTrafficLightTypeEnum TLT_UTURN = new RGTrafficLightTypeEnum("TLT_UTURN", swig_hawiinav_didiJNI.TLT_UTURN_get());
  public final static RGTrafficLightTypeEnum TLT_TURN_HARD_LEFT = new RGTrafficLightTypeEnum("TLT_TURN_HARD_LEFT", swig_hawiinav_didiJNI.TLT_TURN_HARD_LEFT_get());
  public final static RGTrafficLightTypeEnum TLT_TURN_LEFT = new RGTrafficLightTypeEnum("TLT_TURN_LEFT", swig_hawiinav_didiJNI.TLT_TURN_LEFT_get());
  public final static RGTrafficLightTypeEnum TLT_SLIGHT_LEFT = new RGTrafficLightTypeEnum("TLT_SLIGHT_LEFT", swig_hawiinav_didiJNI.TLT_SLIGHT_LEFT_get());
  public final static RGTrafficLightTypeEnum TLT_NULL = new RGTrafficLightTypeEnum("TLT_NULL", swig_hawiinav_didiJNI.TLT_NULL_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * First tries the value as an array index, which succeeds when a constant's value equals its
   * position. Suppose TLT_UTURN, at position 4, had native value 4: then swigToEnum(4) returns
   * swigValues[4] without a loop. If the values did not match positions, the linear scan would
   * still find the constant. Only an unmatched value reaches the exception.
   */
  public static RGTrafficLightTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficLightTypeEnum.class + " with value " + swigValue);
  }

  private RGTrafficLightTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Keeps the value read from native code and sets swigNext one past it.
   */
  private RGTrafficLightTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGTrafficLightTypeEnum(String swigName, RGTrafficLightTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in source order, so all nine constants already exist when this array
   * is built. The array order is the position order that swigToEnum's fast path relies on.
   */
  private static RGTrafficLightTypeEnum[] swigValues = { TLT_CONTINUE, TLT_SLIGHT_RIGHT, TLT_TURN_RIGHT, TLT_TURN_HARD_RIGHT, TLT_UTURN, TLT_TURN_HARD_LEFT, TLT_TURN_LEFT, TLT_SLIGHT_LEFT, TLT_NULL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
