/*
 * Gives Java constants for the voice distance kinds used by native code, each carrying the int
 * code the native side uses. Idle, Min and Max take their codes from JNI getters, while A through
 * Soon are numbered by the counter starting one past Idle's code.
 */
package com.didi.hawiinav.swig;

public final class RGVoiceDistanceKindEnum {
  public final static RGVoiceDistanceKindEnum RGVOP_Idle = new RGVoiceDistanceKindEnum("RGVOP_Idle", swig_hawiinav_didiJNI.RGVOP_Idle_get());
  /**
   * Counter-numbered: A is Idle's code plus one, and each following constant through Soon adds one
   * more, so if Idle is 0 then A is 1 and Soon is 7.
   */
  public final static RGVoiceDistanceKindEnum RGVOP_A = new RGVoiceDistanceKindEnum("RGVOP_A");
  public final static RGVoiceDistanceKindEnum RGVOP_F = new RGVoiceDistanceKindEnum("RGVOP_F");
  public final static RGVoiceDistanceKindEnum RGVOP_M = new RGVoiceDistanceKindEnum("RGVOP_M");
  public final static RGVoiceDistanceKindEnum RGVOP_N = new RGVoiceDistanceKindEnum("RGVOP_N");
  public final static RGVoiceDistanceKindEnum RGVOP_Action = new RGVoiceDistanceKindEnum("RGVOP_Action");
  public final static RGVoiceDistanceKindEnum RGVOP_Far_1KM = new RGVoiceDistanceKindEnum("RGVOP_Far_1KM");
  public final static RGVoiceDistanceKindEnum RGVOP_Soon = new RGVoiceDistanceKindEnum("RGVOP_Soon");
  /**
   * Min and Max ignore the counter, so their codes can equal those of earlier constants. If Min
   * shared a code with an earlier entry, swigToEnum would return the earlier one.
   */
  public final static RGVoiceDistanceKindEnum RGVOP_Min = new RGVoiceDistanceKindEnum("RGVOP_Min", swig_hawiinav_didiJNI.RGVOP_Min_get());
  public final static RGVoiceDistanceKindEnum RGVOP_Max = new RGVoiceDistanceKindEnum("RGVOP_Max", swig_hawiinav_didiJNI.RGVOP_Max_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoiceDistanceKindEnum swigToEnum(int swigValue) {
    // With Idle at 0, codes 0 to 7 hit the index fast path because they line up with positions in
    // swigValues. Min and Max are found that way only if their native codes are 8 and 9.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoiceDistanceKindEnum.class + " with value " + swigValue);
  }

  private RGVoiceDistanceKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGVoiceDistanceKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVoiceDistanceKindEnum(String swigName, RGVoiceDistanceKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGVoiceDistanceKindEnum[] swigValues = { RGVOP_Idle, RGVOP_A, RGVOP_F, RGVOP_M, RGVOP_N, RGVOP_Action, RGVOP_Far_1KM, RGVOP_Soon, RGVOP_Min, RGVOP_Max };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
