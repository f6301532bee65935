/*
 * Type-safe constant class over a native enum with three constants, numbered 0, 1 and 2 in
 * declaration order by the one-argument constructor. swigToEnum maps a native integer back to a
 * constant by checking the matching array slot first and then scanning the whole array. The order
 * of constants in swigValues must match their numbers for the fast path to hit.
 */
package com.didi.hawiinav.swig;

public final class RGNavigationTypeEnum {
  public final static RGNavigationTypeEnum RGNavigationType_Normal = new RGNavigationTypeEnum("RGNavigationType_Normal");
  public final static RGNavigationTypeEnum RGNavigationType_PRE_InertialNv = new RGNavigationTypeEnum("RGNavigationType_PRE_InertialNv");
  public final static RGNavigationTypeEnum RGNavigationType_InertialNv = new RGNavigationTypeEnum("RGNavigationType_InertialNv");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGNavigationTypeEnum swigToEnum(int swigValue) {
    // Fast path: for example, 1 indexes swigValues[1], PRE_InertialNv, whose value is 1. A value
    // such as 5 fails the range check, finds no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGNavigationTypeEnum.class + " with value " + swigValue);
  }

  private RGNavigationTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGNavigationTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGNavigationTypeEnum(String swigName, RGNavigationTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static RGNavigationTypeEnum[] swigValues = { RGNavigationType_Normal, RGNavigationType_PRE_InertialNv, RGNavigationType_InertialNv };
  /**
   * This initializer runs after the three constants have been built with values 0 to 2 from the
   * field's default 0, and it then resets the counter to 0.
   */
  private static int swigNext = 0;
}
