/*
 * Three constants whose codes come from native getters when the class initializes. Each keeps its
 * name for toString, and swigToEnum converts a code back to its constant.
 */
package com.didi.hawiinav.swig;

public final class RGUserTypeEnum {
  public final static RGUserTypeEnum RGUserype_None = new RGUserTypeEnum("RGUserype_None", swig_hawiinav_didiJNI.RGUserype_None_get());
  public final static RGUserTypeEnum RGUserType_Driver = new RGUserTypeEnum("RGUserType_Driver", swig_hawiinav_didiJNI.RGUserType_Driver_get());
  public final static RGUserTypeEnum RGUserType_Passenger = new RGUserTypeEnum("RGUserType_Passenger", swig_hawiinav_didiJNI.RGUserType_Passenger_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With three entries, a code in 0..2 whose entry matches is returned at once. Any other code is
   * scanned for, and if it is absent IllegalArgumentException is raised.
   */
  public static RGUserTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGUserTypeEnum.class + " with value " + swigValue);
  }

  private RGUserTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGUserTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Reuses an existing constant's code, so the new name compares equal by code but is a separate
   * object.
   */
  private RGUserTypeEnum(String swigName, RGUserTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Only constants listed in this table can be returned by swigToEnum.
   */
  private static RGUserTypeEnum[] swigValues = { RGUserype_None, RGUserType_Driver, RGUserType_Passenger };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
