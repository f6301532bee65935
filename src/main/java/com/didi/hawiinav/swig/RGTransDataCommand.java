/*
 * Holds five command constants whose codes come from native getters when the class loads. toString
 * gives the name, swigValue gives the code, and swigToEnum maps a code received from native code
 * back to the matching constant.
 */
package com.didi.hawiinav.swig;

public final class RGTransDataCommand {
  public final static RGTransDataCommand DISPLAY_CHECKER_TO_VOICE_CHECKER = new RGTransDataCommand("DISPLAY_CHECKER_TO_VOICE_CHECKER", swig_hawiinav_didiJNI.DISPLAY_CHECKER_TO_VOICE_CHECKER_get());
  public final static RGTransDataCommand DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER = new RGTransDataCommand("DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER", swig_hawiinav_didiJNI.DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER_get());
  public final static RGTransDataCommand VOICE_CHECKER_TO_DISPLAY_CHECKER = new RGTransDataCommand("VOICE_CHECKER_TO_DISPLAY_CHECKER", swig_hawiinav_didiJNI.VOICE_CHECKER_TO_DISPLAY_CHECKER_get());
  public final static RGTransDataCommand VOICE_CHECKER_TO_BEHAVIOR_CHECKER = new RGTransDataCommand("VOICE_CHECKER_TO_BEHAVIOR_CHECKER", swig_hawiinav_didiJNI.VOICE_CHECKER_TO_BEHAVIOR_CHECKER_get());
  public final static RGTransDataCommand FETCH_DATA_FROM_VOICE_CHECKER = new RGTransDataCommand("FETCH_DATA_FROM_VOICE_CHECKER", swig_hawiinav_didiJNI.FETCH_DATA_FROM_VOICE_CHECKER_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If the code is a valid index whose entry carries that same code, the entry is returned without
   * a search. Otherwise every entry is compared, and a code found nowhere raises
   * IllegalArgumentException naming the class and the value.
   */
  public static RGTransDataCommand swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTransDataCommand.class + " with value " + swigValue);
  }

  private RGTransDataCommand(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Stores the native code as given rather than counting, so the constants keep whatever numbering
   * native code reports.
   */
  private RGTransDataCommand(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * An alias built this way shares the source constant's code, and swigNext continues after that
   * code.
   */
  private RGTransDataCommand(String swigName, RGTransDataCommand swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declaration order here matters only for the index-based fast path in swigToEnum. Lookups by
   * scan work in any order.
   */
  private static RGTransDataCommand[] swigValues = { DISPLAY_CHECKER_TO_VOICE_CHECKER, DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER, VOICE_CHECKER_TO_DISPLAY_CHECKER, VOICE_CHECKER_TO_BEHAVIOR_CHECKER, FETCH_DATA_FROM_VOICE_CHECKER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
