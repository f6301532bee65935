/*
 * Maps the native query action voice types to Java constants whose int values are fetched from
 * swig_hawiinav_didiJNI while the class initializes. swigValue gives the native int for a
 * constant, and swigToEnum turns a native int back into the matching constant.
 */
package com.didi.hawiinav.swig;

public final class RGQueryActionVoiceTypeEnum {
  public final static RGQueryActionVoiceTypeEnum QUERY_ACTION_VOICE_TYPE_NONE = new RGQueryActionVoiceTypeEnum("QUERY_ACTION_VOICE_TYPE_NONE", swig_hawiinav_didiJNI.QUERY_ACTION_VOICE_TYPE_NONE_get());
  public final static RGQueryActionVoiceTypeEnum QUERY_ACTION_VOICE_TYPE_ASSISTANT = new RGQueryActionVoiceTypeEnum("QUERY_ACTION_VOICE_TYPE_ASSISTANT", swig_hawiinav_didiJNI.QUERY_ACTION_VOICE_TYPE_ASSISTANT_get());
  public final static RGQueryActionVoiceTypeEnum QUERY_ACTION_VOICE_TYPE_DRIVER = new RGQueryActionVoiceTypeEnum("QUERY_ACTION_VOICE_TYPE_DRIVER", swig_hawiinav_didiJNI.QUERY_ACTION_VOICE_TYPE_DRIVER_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGQueryActionVoiceTypeEnum swigToEnum(int swigValue) {
    // Fast path: if the constants hold 0, 1 and 2, value 1 is found directly at index 1. Any other
    // value falls through to the linear scan, and a value that matches no constant throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGQueryActionVoiceTypeEnum.class + " with value " + swigValue);
  }

  private RGQueryActionVoiceTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGQueryActionVoiceTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGQueryActionVoiceTypeEnum(String swigName, RGQueryActionVoiceTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The array is declared after the constants because static initializers run in textual order, so
   * it fills with instances that are already built.
   */
  private static RGQueryActionVoiceTypeEnum[] swigValues = { QUERY_ACTION_VOICE_TYPE_NONE, QUERY_ACTION_VOICE_TYPE_ASSISTANT, QUERY_ACTION_VOICE_TYPE_DRIVER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
