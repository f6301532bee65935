/*
 * Enum-like type over native ints: each constant joins a name, which toString returns, with the
 * int that swigValue gives back.
 */
package com.didi.hawiinav.swig;

public final class RGDIFlashStateEnum {

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Uses the value as an array index when it is in bounds and matches; otherwise it scans all
   * constants and throws IllegalArgumentException for an unknown value.
   */
  public static RGDIFlashStateEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGDIFlashStateEnum.class + " with value " + swigValue);
  }

  private RGDIFlashStateEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private static RGDIFlashStateEnum[] swigValues = {  };
  private final int swigValue;
  private final String swigName;
}
