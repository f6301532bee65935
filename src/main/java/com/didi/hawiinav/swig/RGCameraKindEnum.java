/*
 * Maps the native camera-kind integers to a fixed set of Java constants. Each constant reads its
 * integer from a native getter while the class initializes, and swigValues then lists every
 * constant in declaration order. swigToEnum turns an integer coming back from native code into the
 * matching constant, while swigValue hands the integer back for calls into native code and
 * toString gives the constant's own name.
 */
package com.didi.hawiinav.swig;

public final class RGCameraKindEnum {
  /**
   * Each value comes from a native getter, so these calls run once, during class initialization,
   * and any error they raise makes that initialization fail. The two-argument constructor takes
   * the value as given rather than auto-numbering it.
   */
  public final static RGCameraKindEnum RGCameraKind_Unknown = new RGCameraKindEnum("RGCameraKind_Unknown", swig_hawiinav_didiJNI.RGCameraKind_Unknown_get());
  public final static RGCameraKindEnum RGCameraKind_RedLight = new RGCameraKindEnum("RGCameraKind_RedLight", swig_hawiinav_didiJNI.RGCameraKind_RedLight_get());
  public final static RGCameraKindEnum RGCameraKind_ElectronicMonitoring = new RGCameraKindEnum("RGCameraKind_ElectronicMonitoring", swig_hawiinav_didiJNI.RGCameraKind_ElectronicMonitoring_get());
  public final static RGCameraKindEnum RGCameraKind_FixedSpeedTraps = new RGCameraKindEnum("RGCameraKind_FixedSpeedTraps", swig_hawiinav_didiJNI.RGCameraKind_FixedSpeedTraps_get());
  public final static RGCameraKindEnum RGCameraKind_MobileSpeedZone = new RGCameraKindEnum("RGCameraKind_MobileSpeedZone", swig_hawiinav_didiJNI.RGCameraKind_MobileSpeedZone_get());
  public final static RGCameraKindEnum RGCameraKind_BusOnlyWay = new RGCameraKindEnum("RGCameraKind_BusOnlyWay", swig_hawiinav_didiJNI.RGCameraKind_BusOnlyWay_get());
  public final static RGCameraKindEnum RGCameraKind_OneWay = new RGCameraKindEnum("RGCameraKind_OneWay", swig_hawiinav_didiJNI.RGCameraKind_OneWay_get());
  public final static RGCameraKindEnum RGCameraKind_EmergencyWay = new RGCameraKindEnum("RGCameraKind_EmergencyWay", swig_hawiinav_didiJNI.RGCameraKind_EmergencyWay_get());
  public final static RGCameraKindEnum RGCameraKind_NoneMotorWay = new RGCameraKindEnum("RGCameraKind_NoneMotorWay", swig_hawiinav_didiJNI.RGCameraKind_NoneMotorWay_get());
  public final static RGCameraKindEnum RGCameraKind_QujianEnter = new RGCameraKindEnum("RGCameraKind_QujianEnter", swig_hawiinav_didiJNI.RGCameraKind_QujianEnter_get());
  public final static RGCameraKindEnum RGCameraKind_QujianExit = new RGCameraKindEnum("RGCameraKind_QujianExit", swig_hawiinav_didiJNI.RGCameraKind_QujianExit_get());
  public final static RGCameraKindEnum RGCameraKind_LianxuEnter = new RGCameraKindEnum("RGCameraKind_LianxuEnter", swig_hawiinav_didiJNI.RGCameraKind_LianxuEnter_get());
  public final static RGCameraKindEnum RGCameraKind_LianxuExit = new RGCameraKindEnum("RGCameraKind_LianxuExit", swig_hawiinav_didiJNI.RGCameraKind_LianxuExit_get());
  public final static RGCameraKindEnum RGCameraKind_GoToBeijing = new RGCameraKindEnum("RGCameraKind_GoToBeijing", swig_hawiinav_didiJNI.RGCameraKind_GoToBeijing_get());
  public final static RGCameraKindEnum RGCameraKind_TailNumber = new RGCameraKindEnum("RGCameraKind_TailNumber", swig_hawiinav_didiJNI.RGCameraKind_TailNumber_get());
  public final static RGCameraKindEnum RGCameraKind_Other = new RGCameraKindEnum("RGCameraKind_Other", swig_hawiinav_didiJNI.RGCameraKind_Other_get());
  public final static RGCameraKindEnum RGCameraKind_HOV = new RGCameraKindEnum("RGCameraKind_HOV", swig_hawiinav_didiJNI.RGCameraKind_HOV_get());
  public final static RGCameraKindEnum RGCameraKind_LaLian = new RGCameraKindEnum("RGCameraKind_LaLian", swig_hawiinav_didiJNI.RGCameraKind_LaLian_get());
  public final static RGCameraKindEnum RGCameraKind_IllegalPark = new RGCameraKindEnum("RGCameraKind_IllegalPark", swig_hawiinav_didiJNI.RGCameraKind_IllegalPark_get());
  public final static RGCameraKindEnum RGCameraKind_NumberLimit = new RGCameraKindEnum("RGCameraKind_NumberLimit", swig_hawiinav_didiJNI.RGCameraKind_NumberLimit_get());
  public final static RGCameraKindEnum CameraKind_YieldPeds = new RGCameraKindEnum("CameraKind_YieldPeds", swig_hawiinav_didiJNI.CameraKind_YieldPeds_get());
  public final static RGCameraKindEnum CameraKind_FullBeam = new RGCameraKindEnum("CameraKind_FullBeam", swig_hawiinav_didiJNI.CameraKind_FullBeam_get());
  public final static RGCameraKindEnum CameraKind_SeatBelt = new RGCameraKindEnum("CameraKind_SeatBelt", swig_hawiinav_didiJNI.CameraKind_SeatBelt_get());
  public final static RGCameraKindEnum CameraKind_PickUp = new RGCameraKindEnum("CameraKind_PickUp", swig_hawiinav_didiJNI.CameraKind_PickUp_get());
  public final static RGCameraKindEnum CameraKind_RequiredLane = new RGCameraKindEnum("CameraKind_RequiredLane", swig_hawiinav_didiJNI.CameraKind_RequiredLane_get());
  public final static RGCameraKindEnum CameraKind_RequiredCross = new RGCameraKindEnum("CameraKind_RequiredCross", swig_hawiinav_didiJNI.CameraKind_RequiredCross_get());
  public final static RGCameraKindEnum CameraKind_MovementSpeed = new RGCameraKindEnum("CameraKind_MovementSpeed", swig_hawiinav_didiJNI.CameraKind_MovementSpeed_get());
  public final static RGCameraKindEnum CameraKind_VariableSpeed = new RGCameraKindEnum("CameraKind_VariableSpeed", swig_hawiinav_didiJNI.CameraKind_VariableSpeed_get());
  public final static RGCameraKindEnum RGCameraKind_ETC = new RGCameraKindEnum("RGCameraKind_ETC", swig_hawiinav_didiJNI.RGCameraKind_ETC_get());
  /**
   * RGCameraKind_Min and RGCameraKind_Max are ordinary entries too: they sit in swigValues, so
   * swigToEnum can return them for their values.
   */
  public final static RGCameraKindEnum RGCameraKind_Min = new RGCameraKindEnum("RGCameraKind_Min", swig_hawiinav_didiJNI.RGCameraKind_Min_get());
  public final static RGCameraKindEnum RGCameraKind_Max = new RGCameraKindEnum("RGCameraKind_Max", swig_hawiinav_didiJNI.RGCameraKind_Max_get());

  /**
   * Returns the integer read from native code at class initialization, the form native calls
   * expect.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the declared constant name, for example "RGCameraKind_HOV", not the integer.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Looks up by value, not by position: it tries the array slot whose index equals the value, then
   * scans, then throws.
   */
  public static RGCameraKindEnum swigToEnum(int swigValue) {
    // The bounds tests run first and && stops before indexing, so a value such as -1 or 31 (the
    // array holds 31 constants) never touches the array. A value of 5 returns swigValues[5] at
    // once when that entry holds 5.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Scans in array order, so when several constants share a value the earliest one is returned.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant holds the value, so callers get an exception rather than null.
    throw new IllegalArgumentException("No enum " + RGCameraKindEnum.class + " with value " + swigValue);
  }

  /**
   * Auto-numbering constructor: takes the current swigNext as the value and advances the counter.
   */
  private RGCameraKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Explicit-value constructor used by every constant above. It sets swigNext to one past the
   * value, so value 7 leaves swigNext at 8 for an auto-numbered constant that follows.
   */
  private RGCameraKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Alias constructor: copies another constant's value, so both match the same integer in
   * swigToEnum, and continues numbering after it.
   */
  private RGCameraKindEnum(String swigName, RGCameraKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants because static fields initialize in textual order; placed above
   * them, it would capture nulls. Its order decides which constant swigToEnum finds.
   */
  private static RGCameraKindEnum[] swigValues = { RGCameraKindEnum.RGCameraKind_Unknown, RGCameraKindEnum.RGCameraKind_RedLight, RGCameraKindEnum.RGCameraKind_ElectronicMonitoring, RGCameraKindEnum.RGCameraKind_FixedSpeedTraps, RGCameraKindEnum.RGCameraKind_MobileSpeedZone, RGCameraKindEnum.RGCameraKind_BusOnlyWay, RGCameraKindEnum.RGCameraKind_OneWay, RGCameraKindEnum.RGCameraKind_EmergencyWay, RGCameraKindEnum.RGCameraKind_NoneMotorWay, RGCameraKindEnum.RGCameraKind_QujianEnter, RGCameraKindEnum.RGCameraKind_QujianExit, RGCameraKindEnum.RGCameraKind_LianxuEnter, RGCameraKindEnum.RGCameraKind_LianxuExit, RGCameraKindEnum.RGCameraKind_GoToBeijing, RGCameraKindEnum.RGCameraKind_TailNumber, RGCameraKindEnum.RGCameraKind_Other, RGCameraKindEnum.RGCameraKind_HOV, RGCameraKindEnum.RGCameraKind_LaLian, RGCameraKindEnum.RGCameraKind_IllegalPark, RGCameraKindEnum.RGCameraKind_NumberLimit, RGCameraKindEnum.CameraKind_YieldPeds, RGCameraKindEnum.CameraKind_FullBeam, RGCameraKindEnum.CameraKind_SeatBelt, RGCameraKindEnum.CameraKind_PickUp, RGCameraKindEnum.CameraKind_RequiredLane, RGCameraKindEnum.CameraKind_RequiredCross, RGCameraKindEnum.CameraKind_MovementSpeed, RGCameraKindEnum.CameraKind_VariableSpeed, RGCameraKindEnum.RGCameraKind_ETC, RGCameraKindEnum.RGCameraKind_Min, RGCameraKindEnum.RGCameraKind_Max };
  private static int swigNext = 0;
  /**
   * Fixed per constant; swigToEnum compares only this value.
   */
  private final int swigValue;
  private final String swigName;
}
