/*
 * Mirrors the native sentence-scene codes as type-safe Java constants, so a scene can be passed to
 * native code or read back from it as an int. Every constant here takes its code from a JNI getter
 * during class initialization, so the counter swigNext plays no part in these values. swigToEnum
 * looks codes up in the swigValues table, whose order follows the declarations.
 */
package com.didi.hawiinav.swig;

public final class RGVISentenceScenceEnum {
  /**
   * Each getter runs once, when this class is first initialized, and the code it returns is stored
   * in the final field rather than re-read.
   */
  public final static RGVISentenceScenceEnum RGVISentenceScence_NULL = new RGVISentenceScenceEnum("RGVISentenceScence_NULL", swig_hawiinav_didiJNI.RGVISentenceScence_NULL_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_Default = new RGVISentenceScenceEnum("RGVISentenceScence_Default", swig_hawiinav_didiJNI.RGVISentenceScence_Default_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_Reroute = new RGVISentenceScenceEnum("RGVISentenceScence_Reroute", swig_hawiinav_didiJNI.RGVISentenceScence_Reroute_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_SwitchMainSide = new RGVISentenceScenceEnum("RGVISentenceScence_SwitchMainSide", swig_hawiinav_didiJNI.RGVISentenceScence_SwitchMainSide_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_OpeningRound = new RGVISentenceScenceEnum("RGVISentenceScence_OpeningRound", swig_hawiinav_didiJNI.RGVISentenceScence_OpeningRound_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_AvoidJam = new RGVISentenceScenceEnum("RGVISentenceScence_AvoidJam", swig_hawiinav_didiJNI.RGVISentenceScence_AvoidJam_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_OnlyRound = new RGVISentenceScenceEnum("RGVISentenceScence_OnlyRound", swig_hawiinav_didiJNI.RGVISentenceScence_OnlyRound_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_PassengerSwitch = new RGVISentenceScenceEnum("RGVISentenceScence_PassengerSwitch", swig_hawiinav_didiJNI.RGVISentenceScence_PassengerSwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_AvoidJamOrigin = new RGVISentenceScenceEnum("RGVISentenceScence_AvoidJamOrigin", swig_hawiinav_didiJNI.RGVISentenceScence_AvoidJamOrigin_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_TrafficRestriction = new RGVISentenceScenceEnum("RGVISentenceScence_TrafficRestriction", swig_hawiinav_didiJNI.RGVISentenceScence_TrafficRestriction_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_SwitchElevated = new RGVISentenceScenceEnum("RGVISentenceScence_SwitchElevated", swig_hawiinav_didiJNI.RGVISentenceScence_SwitchElevated_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_BriefActionVoice = new RGVISentenceScenceEnum("RGVISentenceScence_BriefActionVoice", swig_hawiinav_didiJNI.RGVISentenceScence_BriefActionVoice_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_AutoSwitch = new RGVISentenceScenceEnum("RGVISentenceScene_AutoSwitch", swig_hawiinav_didiJNI.RGVISentenceScene_AutoSwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_AskSwitch = new RGVISentenceScenceEnum("RGVISentenceScene_AskSwitch", swig_hawiinav_didiJNI.RGVISentenceScene_AskSwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_ManulSwitch = new RGVISentenceScenceEnum("RGVISentenceScene_ManulSwitch", swig_hawiinav_didiJNI.RGVISentenceScene_ManulSwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_RouteStrategySwitch = new RGVISentenceScenceEnum("RGVISentenceScene_RouteStrategySwitch", swig_hawiinav_didiJNI.RGVISentenceScene_RouteStrategySwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_RouteProfitSwitch = new RGVISentenceScenceEnum("RGVISentenceScene_RouteProfitSwitch", swig_hawiinav_didiJNI.RGVISentenceScene_RouteProfitSwitch_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_ManulDelPassPoint = new RGVISentenceScenceEnum("RGVISentenceScene_ManulDelPassPoint", swig_hawiinav_didiJNI.RGVISentenceScene_ManulDelPassPoint_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_ManeualChangeDestPoint = new RGVISentenceScenceEnum("RGVISentenceScene_ManeualChangeDestPoint", swig_hawiinav_didiJNI.RGVISentenceScene_ManeualChangeDestPoint_get());
  public final static RGVISentenceScenceEnum RGVISentenceScene_InconsistentCommunication = new RGVISentenceScenceEnum("RGVISentenceScene_InconsistentCommunication", swig_hawiinav_didiJNI.RGVISentenceScene_InconsistentCommunication_get());
  public final static RGVISentenceScenceEnum RGVISentenceScence_AvoidJamOriginFaster = new RGVISentenceScenceEnum("RGVISentenceScence_AvoidJamOriginFaster", swig_hawiinav_didiJNI.RGVISentenceScence_AvoidJamOriginFaster_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVISentenceScenceEnum swigToEnum(int swigValue) {
    // The direct index lookup succeeds only when a native code equals its constant's position in
    // swigValues, for example if NULL is 0 and Default is 1. Otherwise the loop scans all entries
    // in declaration order, so if two getters return the same code, the earlier constant wins. A
    // code that matches none throws IllegalArgumentException rather than returning null.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVISentenceScenceEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the current counter value and advances it by one, so consecutive constants built this
   * way get consecutive codes.
   */
  private RGVISentenceScenceEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Stores the given code and sets the counter to one past it, so a following counter-numbered
   * constant continues from here.
   */
  private RGVISentenceScenceEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Creates an alias that shares another constant's code; swigToEnum then returns whichever of the
   * two appears first in swigValues.
   */
  private RGVISentenceScenceEnum(String swigName, RGVISentenceScenceEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Built after all constants exist, because static fields initialize in textual order. An entry's
   * index is its declaration position, not its code.
   */
  private static RGVISentenceScenceEnum[] swigValues = { RGVISentenceScence_NULL, RGVISentenceScence_Default, RGVISentenceScence_Reroute, RGVISentenceScence_SwitchMainSide, RGVISentenceScence_OpeningRound, RGVISentenceScence_AvoidJam, RGVISentenceScence_OnlyRound, RGVISentenceScence_PassengerSwitch, RGVISentenceScence_AvoidJamOrigin, RGVISentenceScence_TrafficRestriction, RGVISentenceScence_SwitchElevated, RGVISentenceScence_BriefActionVoice, RGVISentenceScene_AutoSwitch, RGVISentenceScene_AskSwitch, RGVISentenceScene_ManulSwitch, RGVISentenceScene_RouteStrategySwitch, RGVISentenceScene_RouteProfitSwitch, RGVISentenceScene_ManulDelPassPoint, RGVISentenceScene_ManeualChangeDestPoint, RGVISentenceScene_InconsistentCommunication, RGVISentenceScence_AvoidJamOriginFaster };
  /**
   * This initializer runs after the constants above were constructed, so it resets the counter to
   * 0 rather than seeding it.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
