/*
 * Two via-point pass modes, automatic and manual, emulating an enum whose integers come from
 * native getters at class initialisation. swigValue gives the native number, and swigToEnum maps a
 * number back to its constant.
 */
package com.didi.hawiinav.swig;

public final class VPMode_t {
  public final static VPMode_t AutoPassViaPointMode = new VPMode_t("AutoPassViaPointMode", swig_hawiinav_didiJNI.AutoPassViaPointMode_get());
  public final static VPMode_t ManualPassViaPointMode = new VPMode_t("ManualPassViaPointMode", swig_hawiinav_didiJNI.ManualPassViaPointMode_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the number as an array index first, then scans both constants. Anything else throws
   * IllegalArgumentException.
   */
  public static VPMode_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VPMode_t.class + " with value " + swigValue);
  }

  private VPMode_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Also sets swigNext to one past this value, for any later name-only constant.
   */
  private VPMode_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VPMode_t(String swigName, VPMode_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Array order must follow declaration order for the index fast path in swigToEnum to hit.
   */
  private static VPMode_t[] swigValues = { AutoPassViaPointMode, ManualPassViaPointMode };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
