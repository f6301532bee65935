/*
 * Wraps the native voice-assistant closed and open states as two Java constants whose int codes
 * come from JNI getters at class initialization. Codes are converted in both directions through
 * swigValue() and swigToEnum.
 */
package com.didi.hawiinav.swig;

public final class RGVoiceAssistantStateEnum {
  public final static RGVoiceAssistantStateEnum NG_VOICE_ASSISTANT_CLOSE = new RGVoiceAssistantStateEnum("NG_VOICE_ASSISTANT_CLOSE", swig_hawiinav_didiJNI.NG_VOICE_ASSISTANT_CLOSE_get());
  public final static RGVoiceAssistantStateEnum NG_VOICE_ASSISTANT_OPEN = new RGVoiceAssistantStateEnum("NG_VOICE_ASSISTANT_OPEN", swig_hawiinav_didiJNI.NG_VOICE_ASSISTANT_OPEN_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoiceAssistantStateEnum swigToEnum(int swigValue) {
    // If the native codes are 0 and 1 in declaration order, the index lookup answers directly. Any
    // other codes go through the two-entry scan, and an unknown code throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoiceAssistantStateEnum.class + " with value " + swigValue);
  }

  private RGVoiceAssistantStateEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGVoiceAssistantStateEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVoiceAssistantStateEnum(String swigName, RGVoiceAssistantStateEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lookup table in declaration order, CLOSE then OPEN.
   */
  private static RGVoiceAssistantStateEnum[] swigValues = { NG_VOICE_ASSISTANT_CLOSE, NG_VOICE_ASSISTANT_OPEN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
