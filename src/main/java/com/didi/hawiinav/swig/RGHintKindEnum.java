/*
 * Wraps a set of native hint kinds as fixed Java constants, each paired with its integer value
 * read from the native library through JNI when the class initializes. swigValue hands that
 * integer to native setters, and swigToEnum maps an integer from native getters back to the
 * matching constant.
 */
package com.didi.hawiinav.swig;

public final class RGHintKindEnum {
  public final static RGHintKindEnum RGSEG_HINT_NONE = new RGHintKindEnum("RGSEG_HINT_NONE", swig_hawiinav_didiJNI.RGSEG_HINT_NONE_get());
  public final static RGHintKindEnum RGSEG_HINT_ELEVATED = new RGHintKindEnum("RGSEG_HINT_ELEVATED", swig_hawiinav_didiJNI.RGSEG_HINT_ELEVATED_get());
  public final static RGHintKindEnum RGSEG_HINT_DOWNSTAIRS = new RGHintKindEnum("RGSEG_HINT_DOWNSTAIRS", swig_hawiinav_didiJNI.RGSEG_HINT_DOWNSTAIRS_get());
  public final static RGHintKindEnum RGSEG_HINT_MAIN_ROAD = new RGHintKindEnum("RGSEG_HINT_MAIN_ROAD", swig_hawiinav_didiJNI.RGSEG_HINT_MAIN_ROAD_get());
  public final static RGHintKindEnum RGSEG_HINT_SERVING_ROAD = new RGHintKindEnum("RGSEG_HINT_SERVING_ROAD", swig_hawiinav_didiJNI.RGSEG_HINT_SERVING_ROAD_get());
  public final static RGHintKindEnum RGSEG_HINT_2_DIRECTION_ROAD = new RGHintKindEnum("RGSEG_HINT_2_DIRECTION_ROAD", swig_hawiinav_didiJNI.RGSEG_HINT_2_DIRECTION_ROAD_get());
  public final static RGHintKindEnum RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD = new RGHintKindEnum("RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD", swig_hawiinav_didiJNI.RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD_get());
  public final static RGHintKindEnum RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD = new RGHintKindEnum("RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD", swig_hawiinav_didiJNI.RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD_get());
  public final static RGHintKindEnum RGSEG_HINT_MIN = new RGHintKindEnum("RGSEG_HINT_MIN", swig_hawiinav_didiJNI.RGSEG_HINT_MIN_get());
  public final static RGHintKindEnum RGSEG_HINT_MAX = new RGHintKindEnum("RGSEG_HINT_MAX", swig_hawiinav_didiJNI.RGSEG_HINT_MAX_get());

  /**
   * Returns the native value captured at construction; setters in other wrappers pass this integer
   * across JNI instead of the object.
   */
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGHintKindEnum swigToEnum(int swigValue) {
    // Fast path: succeeds only when a constant's native value equals its position in swigValues,
    // which avoids the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan for values that are not positional; if two constants share a native value, the
    // one declared first wins.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any integer with no matching constant, including a negative one, ends here.
    throw new IllegalArgumentException("No enum " + RGHintKindEnum.class + " with value " + swigValue);
  }

  private RGHintKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGHintKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGHintKindEnum(String swigName, RGHintKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constant declarations: static initializers run in text order, so placing
   * it above them would fill the table with nulls.
   */
  private static RGHintKindEnum[] swigValues = { RGSEG_HINT_NONE, RGSEG_HINT_ELEVATED, RGSEG_HINT_DOWNSTAIRS, RGSEG_HINT_MAIN_ROAD, RGSEG_HINT_SERVING_ROAD, RGSEG_HINT_2_DIRECTION_ROAD, RGSEG_HINT_DOWNSTAIRS_MAIN_ROAD, RGSEG_HINT_DOWNSTAIRS_SERVING_ROAD, RGSEG_HINT_MIN, RGSEG_HINT_MAX };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
