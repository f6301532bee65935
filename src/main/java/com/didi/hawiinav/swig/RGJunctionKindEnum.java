/*
 * Maps the two native junction sides to Java constants whose integer values come from JNI getters
 * at class load. swigValue sends a constant to native code, and swigToEnum turns a native integer
 * back into a constant.
 */
package com.didi.hawiinav.swig;

public final class RGJunctionKindEnum {
  public final static RGJunctionKindEnum RGJunctionKind_Left = new RGJunctionKindEnum("RGJunctionKind_Left", swig_hawiinav_didiJNI.RGJunctionKind_Left_get());
  public final static RGJunctionKindEnum RGJunctionKind_Right = new RGJunctionKindEnum("RGJunctionKind_Right", swig_hawiinav_didiJNI.RGJunctionKind_Right_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes the two-slot table directly when the value matches its slot, otherwise scans it, and
   * throws IllegalArgumentException for anything else.
   */
  public static RGJunctionKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGJunctionKindEnum.class + " with value " + swigValue);
  }

  private RGJunctionKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGJunctionKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGJunctionKindEnum(String swigName, RGJunctionKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Initialized after both constants, so it captures the built objects rather than nulls.
   */
  private static RGJunctionKindEnum[] swigValues = { RGJunctionKind_Left, RGJunctionKind_Right };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
