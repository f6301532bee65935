/*
 * Defines two constants whose int codes come from native calls when the class loads, and converts
 * between those codes and the constants. swigToEnum resolves a code, while swigValue and toString
 * give each constant's code and name.
 */
package com.didi.hawiinav.swig;

public final class RGZoneDayNightMode {
  public final static RGZoneDayNightMode RGZone_Day_Mode = new RGZoneDayNightMode("RGZone_Day_Mode", swig_hawiinav_didiJNI.RGZone_Day_Mode_get());
  public final static RGZoneDayNightMode RGZone_Night_Mode = new RGZoneDayNightMode("RGZone_Night_Mode", swig_hawiinav_didiJNI.RGZone_Night_Mode_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGZoneDayNightMode swigToEnum(int swigValue) {
    // Fast path: a code equal to its own array index returns at once. Otherwise, for example a
    // code of 5 against this two-entry table, the scan below runs, and a code with no match
    // throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGZoneDayNightMode.class + " with value " + swigValue);
  }

  private RGZoneDayNightMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGZoneDayNightMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGZoneDayNightMode(String swigName, RGZoneDayNightMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Holds the constants in declaration order for swigToEnum to search.
   */
  private static RGZoneDayNightMode[] swigValues = { RGZone_Day_Mode, RGZone_Night_Mode };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
