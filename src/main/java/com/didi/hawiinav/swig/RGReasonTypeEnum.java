/*
 * Maps native int codes to named constants kept in one static table, which swigToEnum searches.
 */
package com.didi.hawiinav.swig;

public final class RGReasonTypeEnum {

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Fast path: a code equal to its table index, such as 2 at slot 2, returns at once. Otherwise
   * the loop scans every entry and throws when none matches.
   */
  public static RGReasonTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGReasonTypeEnum.class + " with value " + swigValue);
  }

  private RGReasonTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private static RGReasonTypeEnum[] swigValues = {  };
  private final int swigValue;
  private final String swigName;
}
