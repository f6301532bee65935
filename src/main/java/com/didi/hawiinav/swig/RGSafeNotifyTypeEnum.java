/*
 * Maps the native safe-notify type constants onto four Java singletons. Each pairs a name with the
 * int that the JNI getter returns when the class initializes, and swigToEnum turns such ints back
 * into the matching constant.
 */
package com.didi.hawiinav.swig;

public final class RGSafeNotifyTypeEnum {
  public final static RGSafeNotifyTypeEnum NONE_SAFE_NOTIFY = new RGSafeNotifyTypeEnum("NONE_SAFE_NOTIFY", swig_hawiinav_didiJNI.NONE_SAFE_NOTIFY_get());
  public final static RGSafeNotifyTypeEnum LIGHT_SAFE_NOTIFY = new RGSafeNotifyTypeEnum("LIGHT_SAFE_NOTIFY", swig_hawiinav_didiJNI.LIGHT_SAFE_NOTIFY_get());
  public final static RGSafeNotifyTypeEnum MEDIUM_SAFE_NOTIFY = new RGSafeNotifyTypeEnum("MEDIUM_SAFE_NOTIFY", swig_hawiinav_didiJNI.MEDIUM_SAFE_NOTIFY_get());
  public final static RGSafeNotifyTypeEnum WEIGHT_SAFE_NOTIFY = new RGSafeNotifyTypeEnum("WEIGHT_SAFE_NOTIFY", swig_hawiinav_didiJNI.WEIGHT_SAFE_NOTIFY_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGSafeNotifyTypeEnum swigToEnum(int swigValue) {
    // There is a fast path for when values equal their positions. For example, with values 0 to 3,
    // swigToEnum(2) returns swigValues[2] directly. Otherwise a linear scan runs, and a value such
    // as 7 that no constant holds ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGSafeNotifyTypeEnum.class + " with value " + swigValue);
  }

  private RGSafeNotifyTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGSafeNotifyTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // The constants use only this constructor. It sets swigNext one past the value, which the
    // name-only constructor would take as its next value.
    swigNext = swigValue+1;
  }

  private RGSafeNotifyTypeEnum(String swigName, RGSafeNotifyTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants, so static initialization in textual order fills it with created
   * instances rather than nulls.
   */
  private static RGSafeNotifyTypeEnum[] swigValues = { NONE_SAFE_NOTIFY, LIGHT_SAFE_NOTIFY, MEDIUM_SAFE_NOTIFY, WEIGHT_SAFE_NOTIFY };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
