/*
 * Defines a fixed set of named constants whose integer codes are read from native code through
 * swig_hawiinav_didiJNI while the class initializes, so the numbers are known only at run time.
 * Each constant keeps its name for toString and its code for swigValue. swigToEnum turns a code
 * back into the shared instance by looking it up in swigValues, which lists the constants in
 * declaration order.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficPointKindEnum {
  public final static RGTrafficPointKindEnum RGTPK_Slow = new RGTrafficPointKindEnum("RGTPK_Slow", swig_hawiinav_didiJNI.RGTPK_Slow_get());
  public final static RGTrafficPointKindEnum RGTPK_Jam = new RGTrafficPointKindEnum("RGTPK_Jam", swig_hawiinav_didiJNI.RGTPK_Jam_get());
  public final static RGTrafficPointKindEnum RGTPK_Accident = new RGTrafficPointKindEnum("RGTPK_Accident", swig_hawiinav_didiJNI.RGTPK_Accident_get());
  public final static RGTrafficPointKindEnum RGTPK_Police = new RGTrafficPointKindEnum("RGTPK_Police", swig_hawiinav_didiJNI.RGTPK_Police_get());
  public final static RGTrafficPointKindEnum RGTPK_DrunkDrivine = new RGTrafficPointKindEnum("RGTPK_DrunkDrivine", swig_hawiinav_didiJNI.RGTPK_DrunkDrivine_get());
  public final static RGTrafficPointKindEnum RGTPK_Construction = new RGTrafficPointKindEnum("RGTPK_Construction", swig_hawiinav_didiJNI.RGTPK_Construction_get());
  public final static RGTrafficPointKindEnum RGTPK_Danger = new RGTrafficPointKindEnum("RGTPK_Danger", swig_hawiinav_didiJNI.RGTPK_Danger_get());
  public final static RGTrafficPointKindEnum RGTPK_Water = new RGTrafficPointKindEnum("RGTPK_Water", swig_hawiinav_didiJNI.RGTPK_Water_get());
  public final static RGTrafficPointKindEnum RGTPK_Freeze = new RGTrafficPointKindEnum("RGTPK_Freeze", swig_hawiinav_didiJNI.RGTPK_Freeze_get());
  public final static RGTrafficPointKindEnum RGTPK_TrafficControl = new RGTrafficPointKindEnum("RGTPK_TrafficControl", swig_hawiinav_didiJNI.RGTPK_TrafficControl_get());
  public final static RGTrafficPointKindEnum RGTPK_Show = new RGTrafficPointKindEnum("RGTPK_Show", swig_hawiinav_didiJNI.RGTPK_Show_get());
  public final static RGTrafficPointKindEnum RGTPK_Other = new RGTrafficPointKindEnum("RGTPK_Other", swig_hawiinav_didiJNI.RGTPK_Other_get());
  public final static RGTrafficPointKindEnum RGTPK_FAST = new RGTrafficPointKindEnum("RGTPK_FAST", swig_hawiinav_didiJNI.RGTPK_FAST_get());
  public final static RGTrafficPointKindEnum RGTPK_Min = new RGTrafficPointKindEnum("RGTPK_Min", swig_hawiinav_didiJNI.RGTPK_Min_get());
  public final static RGTrafficPointKindEnum RGTPK_Max = new RGTrafficPointKindEnum("RGTPK_Max", swig_hawiinav_didiJNI.RGTPK_Max_get());

  /**
   * Returns the code fixed at construction, which is the value handed back across the JNI
   * boundary.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The code is tried as an index first, so if swigValues[2] carries code 2 it is returned at
   * once. When codes do not match positions, for example code 40 in this 15-entry table, a linear
   * scan runs instead. An unknown code, including any negative one, ends in
   * IllegalArgumentException.
   */
  public static RGTrafficPointKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficPointKindEnum.class + " with value " + swigValue);
  }

  /**
   * Gives the constant the next automatic code and advances the counter, so a following name-only
   * constant would get one more.
   */
  private RGTrafficPointKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Takes an explicit code and moves swigNext one past it, so code 5 leaves swigNext at 6.
   */
  private RGTrafficPointKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, so two names share one value and swigToEnum can return only
   * one of them.
   */
  private RGTrafficPointKindEnum(String swigName, RGTrafficPointKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static initializers run in textual order, so this table is filled only after every constant
   * above exists. Its order sets the index that swigToEnum's fast path checks.
   */
  private static RGTrafficPointKindEnum[] swigValues = { RGTPK_Slow, RGTPK_Jam, RGTPK_Accident, RGTPK_Police, RGTPK_DrunkDrivine, RGTPK_Construction, RGTPK_Danger, RGTPK_Water, RGTPK_Freeze, RGTPK_TrafficControl, RGTPK_Show, RGTPK_Other, RGTPK_FAST, RGTPK_Min, RGTPK_Max };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
