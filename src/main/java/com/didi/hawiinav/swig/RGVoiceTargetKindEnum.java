/*
 * Maps native voice-guidance target kinds to Java objects in the SWIG type-safe enum style, with a
 * name and an int value for each. Each value is read once from swig_hawiinav_didiJNI while the
 * class is initialized. The constructors also keep a running counter that gives the next value to
 * a constant declared without one. swigToEnum turns an int from native code back into the shared
 * instance, and swigValue passes it the other way.
 */
package com.didi.hawiinav.swig;

public final class RGVoiceTargetKindEnum {
  /**
   * Static fields initialize in textual order, so each getter call here runs when the class is
   * first used. swig_hawiinav_didiJNI must be able to answer at that moment, or class
   * initialization fails.
   */
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Intersection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Intersection", swig_hawiinav_didiJNI.RGVoiceTargetKind_Intersection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Camera = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Camera", swig_hawiinav_didiJNI.RGVoiceTargetKind_Camera_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_WarningSign = new RGVoiceTargetKindEnum("RGVoiceTargetKind_WarningSign", swig_hawiinav_didiJNI.RGVoiceTargetKind_WarningSign_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SA = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SA", swig_hawiinav_didiJNI.RGVoiceTargetKind_SA_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Tollgate = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Tollgate", swig_hawiinav_didiJNI.RGVoiceTargetKind_Tollgate_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Tunnel = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Tunnel", swig_hawiinav_didiJNI.RGVoiceTargetKind_Tunnel_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Traffic = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Traffic", swig_hawiinav_didiJNI.RGVoiceTargetKind_Traffic_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Heart = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Heart", swig_hawiinav_didiJNI.RGVoiceTargetKind_Heart_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Opening = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Opening", swig_hawiinav_didiJNI.RGVoiceTargetKind_Opening_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_PassLight = new RGVoiceTargetKindEnum("RGVoiceTargetKind_PassLight", swig_hawiinav_didiJNI.RGVoiceTargetKind_PassLight_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_FCross = new RGVoiceTargetKindEnum("RGVoiceTargetKind_FCross", swig_hawiinav_didiJNI.RGVoiceTargetKind_FCross_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Destination = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Destination", swig_hawiinav_didiJNI.RGVoiceTargetKind_Destination_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_TunnelMock = new RGVoiceTargetKindEnum("RGVoiceTargetKind_TunnelMock", swig_hawiinav_didiJNI.RGVoiceTargetKind_TunnelMock_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Lane = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Lane", swig_hawiinav_didiJNI.RGVoiceTargetKind_Lane_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Mission = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Mission", swig_hawiinav_didiJNI.RGVoiceTargetKind_Mission_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_JamLaneALert = new RGVoiceTargetKindEnum("RGVoiceTargetKind_JamLaneALert", swig_hawiinav_didiJNI.RGVoiceTargetKind_JamLaneALert_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_IllegalPark = new RGVoiceTargetKindEnum("RGVoiceTargetKind_IllegalPark", swig_hawiinav_didiJNI.RGVoiceTargetKind_IllegalPark_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SAFETY_TIP = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SAFETY_TIP", swig_hawiinav_didiJNI.RGVoiceTargetKind_SAFETY_TIP_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Escort = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Escort", swig_hawiinav_didiJNI.RGVoiceTargetKind_Escort_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_TrafficLightCountZero = new RGVoiceTargetKindEnum("RGVoiceTargetKind_TrafficLightCountZero", swig_hawiinav_didiJNI.RGVoiceTargetKind_TrafficLightCountZero_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Point_Min = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Point_Min", swig_hawiinav_didiJNI.RGVoiceTargetKind_Point_Min_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Point_Max = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Point_Max", swig_hawiinav_didiJNI.RGVoiceTargetKind_Point_Max_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_CameraLimitSpeedSection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_CameraLimitSpeedSection", swig_hawiinav_didiJNI.RGVoiceTargetKind_CameraLimitSpeedSection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_LimitRoadSection = new RGVoiceTargetKindEnum("RGVoiceTargetKind_LimitRoadSection", swig_hawiinav_didiJNI.RGVoiceTargetKind_LimitRoadSection_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Section_Min = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Section_Min", swig_hawiinav_didiJNI.RGVoiceTargetKind_Section_Min_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Section_Max = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Section_Max", swig_hawiinav_didiJNI.RGVoiceTargetKind_Section_Max_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Alternative = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Alternative", swig_hawiinav_didiJNI.RGVoiceTargetKind_Alternative_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Avoid_TrafficRegulation = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Avoid_TrafficRegulation", swig_hawiinav_didiJNI.RGVoiceTargetKind_Avoid_TrafficRegulation_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Other = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Other", swig_hawiinav_didiJNI.RGVoiceTargetKind_Other_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_DDBrand = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_DDBrand", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_DDBrand_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_OffArrive = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_OffArrive", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_OffArrive_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_SafetyNotify = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_SafetyNotify", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_SafetyNotify_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_VDR_Tips = new RGVoiceTargetKindEnum("RGVoiceTargetKind_VDR_Tips", swig_hawiinav_didiJNI.RGVoiceTargetKind_VDR_Tips_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_Alternative = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_Alternative", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_Alternative_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_DangerDrive = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_DangerDrive", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_DangerDrive_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_ArriveDestination = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_ArriveDestination", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_ArriveDestination_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_ArriveDestinationLeft = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_ArriveDestinationLeft", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_ArriveDestinationLeft_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_ArriveDestinationRight = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_ArriveDestinationRight", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_ArriveDestinationRight_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_AvoidJamConfirm = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_AvoidJamConfirm", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_AvoidJamConfirm_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_SDKAdd_AvoidJamCancle = new RGVoiceTargetKindEnum("RGVoiceTargetKind_SDKAdd_AvoidJamCancle", swig_hawiinav_didiJNI.RGVoiceTargetKind_SDKAdd_AvoidJamCancle_get());
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Location_GPSWeak = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Location_GPSWeak", swig_hawiinav_didiJNI.RGVoiceTargetKind_Location_GPSWeak_get());
  /**
   * Only this constant has no value from the native side. It takes swigNext, which the
   * Location_GPSWeak constructor just set to that constant's value plus one. For example, if
   * Location_GPSWeak were 40, Route_Select would be 41. Inserting or reordering constants above
   * this line changes its value.
   */
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Route_Select = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Route_Select");

  /**
   * Gives the int to pass back across the native boundary. It is the value fixed at construction.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Gives the constant's declared name, so logs show the symbolic kind rather than the number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Finds the shared instance for an int that came from native code. Comparing with == works only
   * because every constant is a single instance held in swigValues.
   */
  public static RGVoiceTargetKindEnum swigToEnum(int swigValue) {
    // Fast path for values that match their array position. With 3, swigValues[3] is checked and
    // returned if its value is 3. Out-of-range or negative input falls through to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan for values that do not match their position. If two constants share a value, the
    // one earlier in swigValues is returned.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // An unknown value, including any negative one that no constant holds, ends in this exception,
    // never null.
    throw new IllegalArgumentException("No enum " + RGVoiceTargetKindEnum.class + " with value " + swigValue);
  }

  /**
   * Auto-numbering constructor. It takes the current swigNext and then advances it, so the value
   * depends on the constant constructed just before.
   */
  private RGVoiceTargetKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Explicit-value constructor. It resets swigNext to one past this value, so a following
   * auto-numbered constant continues from here, not from its position.
   */
  private RGVoiceTargetKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Alias constructor. It reuses another constant's value and advances swigNext past it, just as
   * an explicit value would.
   */
  private RGVoiceTargetKindEnum(String swigName, RGVoiceTargetKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order here sets the index that the fast path in swigToEnum tries first. A constant left
   * out of this array can never be returned by swigToEnum.
   */
  private static RGVoiceTargetKindEnum[] swigValues = { RGVoiceTargetKind_Intersection, RGVoiceTargetKind_Camera, RGVoiceTargetKind_WarningSign, RGVoiceTargetKind_SA, RGVoiceTargetKind_Tollgate, RGVoiceTargetKind_Tunnel, RGVoiceTargetKind_Traffic, RGVoiceTargetKind_Heart, RGVoiceTargetKind_Opening, RGVoiceTargetKind_PassLight, RGVoiceTargetKind_FCross, RGVoiceTargetKind_Destination, RGVoiceTargetKind_TunnelMock, RGVoiceTargetKind_Lane, RGVoiceTargetKind_Mission, RGVoiceTargetKind_JamLaneALert, RGVoiceTargetKind_IllegalPark, RGVoiceTargetKind_SAFETY_TIP, RGVoiceTargetKind_Escort, RGVoiceTargetKind_TrafficLightCountZero, RGVoiceTargetKind_Point_Min, RGVoiceTargetKind_Point_Max, RGVoiceTargetKind_CameraLimitSpeedSection, RGVoiceTargetKind_LimitRoadSection, RGVoiceTargetKind_Section_Min, RGVoiceTargetKind_Section_Max, RGVoiceTargetKind_Alternative, RGVoiceTargetKind_Avoid_TrafficRegulation, RGVoiceTargetKind_Other, RGVoiceTargetKind_SDKAdd_DDBrand, RGVoiceTargetKind_SDKAdd_OffArrive, RGVoiceTargetKind_SDKAdd_SafetyNotify, RGVoiceTargetKind_VDR_Tips, RGVoiceTargetKind_SDKAdd_Alternative, RGVoiceTargetKind_SDKAdd_DangerDrive, RGVoiceTargetKind_SDKAdd_ArriveDestination, RGVoiceTargetKind_SDKAdd_ArriveDestinationLeft, RGVoiceTargetKind_SDKAdd_ArriveDestinationRight, RGVoiceTargetKind_SDKAdd_AvoidJamConfirm, RGVoiceTargetKind_SDKAdd_AvoidJamCancle, RGVoiceTargetKind_Location_GPSWeak, RGVoiceTargetKind_Route_Select };
  /**
   * This initializer runs after every constant above has been built, so it only resets the counter
   * afterward. It has no effect on values already assigned. During construction swigNext starts at
   * the int default of 0 and is updated by each constructor.
   */
  private static int swigNext = 0;
  /**
   * Holds the value from native code or the counter, fixed for the life of the instance.
   */
  private final int swigValue;
  private final String swigName;
}
