/*
 * Enum-like type over native int values: each constant pairs a name, which toString returns, with
 * the int that swigValue returns.
 */
package com.didi.hawiinav.swig;

public final class RGAISafeStrategyEnum {

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, checking bounds before indexing; on a miss it scans
   * every constant, and a value no constant holds throws IllegalArgumentException.
   */
  public static RGAISafeStrategyEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGAISafeStrategyEnum.class + " with value " + swigValue);
  }

  private RGAISafeStrategyEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private static RGAISafeStrategyEnum[] swigValues = {  };
  private final int swigValue;
  private final String swigName;
}
