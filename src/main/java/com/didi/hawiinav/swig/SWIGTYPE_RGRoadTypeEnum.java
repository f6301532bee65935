/*
 * Works like an enum but declares no constants, so the swigValues table is empty. For any code,
 * swigToEnum fails both the index check and the scan and throws IllegalArgumentException.
 */
package com.didi.hawiinav.swig;

public final class SWIGTYPE_RGRoadTypeEnum {

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SWIGTYPE_RGRoadTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SWIGTYPE_RGRoadTypeEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the counter's current value as the code, then advances the counter, so a constant with
   * no code follows the one before it.
   */
  private SWIGTYPE_RGRoadTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit code moves the counter to that code plus one, so after 7 the next constant without
   * a code gets 8.
   */
  private SWIGTYPE_RGRoadTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SWIGTYPE_RGRoadTypeEnum(String swigName, SWIGTYPE_RGRoadTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SWIGTYPE_RGRoadTypeEnum[] swigValues = { };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
