/*
 * Maps the three native voice-plan constants onto Java singletons whose ints are fetched from the
 * JNI class when the class initializes, and converts ints back with swigToEnum. RGSafeNotifyInfo_t
 * uses it for its voice flag field.
 */
package com.didi.hawiinav.swig;

/**
 * @brief 安全播报中语音的播报方案
 */
public final class RGSafeVoiceFlag {
  public final static RGSafeVoiceFlag RG_SAFE_VOICE_FLAG_ONLE_TTS = new RGSafeVoiceFlag("RG_SAFE_VOICE_FLAG_ONLE_TTS", swig_hawiinav_didiJNI.RG_SAFE_VOICE_FLAG_ONLE_TTS_get());
  public final static RGSafeVoiceFlag RG_SAFE_VOICE_FLAG_PREFIX_TTS = new RGSafeVoiceFlag("RG_SAFE_VOICE_FLAG_PREFIX_TTS", swig_hawiinav_didiJNI.RG_SAFE_VOICE_FLAG_PREFIX_TTS_get());
  public final static RGSafeVoiceFlag RG_SAFE_VOICE_FLAG_ONLE_PREFIX = new RGSafeVoiceFlag("RG_SAFE_VOICE_FLAG_ONLE_PREFIX", swig_hawiinav_didiJNI.RG_SAFE_VOICE_FLAG_ONLE_PREFIX_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGSafeVoiceFlag swigToEnum(int swigValue) {
    // Indexes directly when a constant's value equals its position in swigValues, and otherwise
    // scans all three entries. An int that matches none of them throws IllegalArgumentException
    // rather than returning null.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGSafeVoiceFlag.class + " with value " + swigValue);
  }

  private RGSafeVoiceFlag(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGSafeVoiceFlag(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // The constants use only this constructor. It also sets swigNext one past the value, which the
    // name-only constructor would use as its next value.
    swigNext = swigValue+1;
  }

  private RGSafeVoiceFlag(String swigName, RGSafeVoiceFlag swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants, so static initialization in textual order fills it with created
   * instances rather than nulls.
   */
  private static RGSafeVoiceFlag[] swigValues = { RG_SAFE_VOICE_FLAG_ONLE_TTS, RG_SAFE_VOICE_FLAG_PREFIX_TTS, RG_SAFE_VOICE_FLAG_ONLE_PREFIX };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
