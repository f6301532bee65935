/*
 * Holds five constants, each pairing a name with an integer code fetched from native code at class
 * load. The swigValues table maps a code back to its constant.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficRegulationsTypeEnum {
  public final static RGTrafficRegulationsTypeEnum TRType_INVALID = new RGTrafficRegulationsTypeEnum("TRType_INVALID", swig_hawiinav_didiJNI.TRType_INVALID_get());
  public final static RGTrafficRegulationsTypeEnum TRType_NOT_LEFT = new RGTrafficRegulationsTypeEnum("TRType_NOT_LEFT", swig_hawiinav_didiJNI.TRType_NOT_LEFT_get());
  public final static RGTrafficRegulationsTypeEnum TRType_NOT_RIGHT = new RGTrafficRegulationsTypeEnum("TRType_NOT_RIGHT", swig_hawiinav_didiJNI.TRType_NOT_RIGHT_get());
  public final static RGTrafficRegulationsTypeEnum TRType_NOT_STRAIGHT = new RGTrafficRegulationsTypeEnum("TRType_NOT_STRAIGHT", swig_hawiinav_didiJNI.TRType_NOT_STRAIGHT_get());
  public final static RGTrafficRegulationsTypeEnum TRType_NOT_TURNAROUND = new RGTrafficRegulationsTypeEnum("TRType_NOT_TURNAROUND", swig_hawiinav_didiJNI.TRType_NOT_TURNAROUND_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With five entries, code 3 is checked at swigValues[3] first. A code outside 0..4, or one not
   * stored at its own index, is found by scanning. A code no constant carries throws
   * IllegalArgumentException.
   */
  public static RGTrafficRegulationsTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficRegulationsTypeEnum.class + " with value " + swigValue);
  }

  private RGTrafficRegulationsTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant here uses this form: the code comes from its JNI getter, and swigNext is left
   * one past it.
   */
  private RGTrafficRegulationsTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGTrafficRegulationsTypeEnum(String swigName, RGTrafficRegulationsTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This declaration must stay below the constants, or during static initialization it would
   * capture null entries in their place.
   */
  private static RGTrafficRegulationsTypeEnum[] swigValues = { TRType_INVALID, TRType_NOT_LEFT, TRType_NOT_RIGHT, TRType_NOT_STRAIGHT, TRType_NOT_TURNAROUND };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
