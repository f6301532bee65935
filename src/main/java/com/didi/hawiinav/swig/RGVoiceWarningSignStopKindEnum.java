/*
 * Wraps a single native warning-sign stop kind, StopAtIntersection, as a SWIG type-safe enum. Its
 * value is read from swig_hawiinav_didiJNI at class initialization.
 */
package com.didi.hawiinav.swig;

public final class RGVoiceWarningSignStopKindEnum {
  public final static RGVoiceWarningSignStopKindEnum WarningSignKind_StopAtIntersection = new RGVoiceWarningSignStopKindEnum("WarningSignKind_StopAtIntersection", swig_hawiinav_didiJNI.WarningSignKind_StopAtIntersection_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With one constant, the fast path hits only if its value is 0. Otherwise the one-element scan
   * finds it, and any other value throws.
   */
  public static RGVoiceWarningSignStopKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoiceWarningSignStopKindEnum.class + " with value " + swigValue);
  }

  private RGVoiceWarningSignStopKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGVoiceWarningSignStopKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVoiceWarningSignStopKindEnum(String swigName, RGVoiceWarningSignStopKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The lookup table for swigToEnum. A new constant must be added here too, or it cannot be looked
   * up.
   */
  private static RGVoiceWarningSignStopKindEnum[] swigValues = { WarningSignKind_StopAtIntersection };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
