/*
 * Maps integer kind codes to named singleton constants in the typesafe-enum style. Each constant
 * pairs its name with an int read from a swig_hawiinav_didiJNI getter while the class initializes,
 * so the codes are fixed at first use and are not written here. swigValue turns a constant into
 * its code, swigToEnum turns a code back into the one shared constant, and toString yields the
 * name. The constants are built in declaration order and then collected into swigValues, the table
 * that swigToEnum searches. Every constructor is private, so no other instances can exist and
 * constants may be compared with ==.
 */
package com.didi.hawiinav.swig;

public final class RGDIKindEnum {
  /**
   * Each initializer calls its getter once, when the class is first initialized; the name string
   * is what toString returns, and this same object is what every later swigToEnum lookup of its
   * code returns.
   */
  public final static RGDIKindEnum RGDIKind_Intersection = new RGDIKindEnum("RGDIKind_Intersection", swig_hawiinav_didiJNI.RGDIKind_Intersection_get());
  public final static RGDIKindEnum RGDIKind_EnlargeMap = new RGDIKindEnum("RGDIKind_EnlargeMap", swig_hawiinav_didiJNI.RGDIKind_EnlargeMap_get());
  public final static RGDIKindEnum RGDIKind_Tollgate = new RGDIKindEnum("RGDIKind_Tollgate", swig_hawiinav_didiJNI.RGDIKind_Tollgate_get());
  public final static RGDIKindEnum RGDIKind_Lane = new RGDIKindEnum("RGDIKind_Lane", swig_hawiinav_didiJNI.RGDIKind_Lane_get());
  public final static RGDIKindEnum RGDIKind_Tunnel = new RGDIKindEnum("RGDIKind_Tunnel", swig_hawiinav_didiJNI.RGDIKind_Tunnel_get());
  public final static RGDIKindEnum RGDIKind_Sa = new RGDIKindEnum("RGDIKind_Sa", swig_hawiinav_didiJNI.RGDIKind_Sa_get());
  public final static RGDIKindEnum RGDIKind_Junction = new RGDIKindEnum("RGDIKind_Junction", swig_hawiinav_didiJNI.RGDIKind_Junction_get());
  public final static RGDIKindEnum RGDIKind_WarningSign = new RGDIKindEnum("RGDIKind_WarningSign", swig_hawiinav_didiJNI.RGDIKind_WarningSign_get());
  public final static RGDIKindEnum RGDIKind_Camera = new RGDIKindEnum("RGDIKind_Camera", swig_hawiinav_didiJNI.RGDIKind_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Camera = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Camera", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_CameraContinues = new RGDIKindEnum("RGDIKind_LimitSpeedSection_CameraContinues", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_CameraContinues_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Road = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Road", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Road_get());
  public final static RGDIKindEnum RGDIKind_TrafficPoint = new RGDIKindEnum("RGDIKind_TrafficPoint", swig_hawiinav_didiJNI.RGDIKind_TrafficPoint_get());
  public final static RGDIKindEnum RGDIKind_Destination = new RGDIKindEnum("RGDIKind_Destination", swig_hawiinav_didiJNI.RGDIKind_Destination_get());
  public final static RGDIKindEnum RGDIKind_Marker = new RGDIKindEnum("RGDIKind_Marker", swig_hawiinav_didiJNI.RGDIKind_Marker_get());
  public final static RGDIKindEnum RGDIKind_QRPay = new RGDIKindEnum("RGDIKind_QRPay", swig_hawiinav_didiJNI.RGDIKind_QRPay_get());
  public final static RGDIKindEnum RGDIKind_TrafficSection = new RGDIKindEnum("RGDIKind_TrafficSection", swig_hawiinav_didiJNI.RGDIKind_TrafficSection_get());
  public final static RGDIKindEnum RGDIKind_IllegalPark = new RGDIKindEnum("RGDIKind_IllegalPark", swig_hawiinav_didiJNI.RGDIKind_IllegalPark_get());
  public final static RGDIKindEnum RGDIKind_Mjo = new RGDIKindEnum("RGDIKind_Mjo", swig_hawiinav_didiJNI.RGDIKind_Mjo_get());
  public final static RGDIKindEnum RGDIKind_VecEnlargeMap = new RGDIKindEnum("RGDIKind_VecEnlargeMap", swig_hawiinav_didiJNI.RGDIKind_VecEnlargeMap_get());
  public final static RGDIKindEnum RGDIKind_HighWayFacilityInfo = new RGDIKindEnum("RGDIKind_HighWayFacilityInfo", swig_hawiinav_didiJNI.RGDIKind_HighWayFacilityInfo_get());
  public final static RGDIKindEnum RGDIKind_StreetViewOfDest = new RGDIKindEnum("RGDIKind_StreetViewOfDest", swig_hawiinav_didiJNI.RGDIKind_StreetViewOfDest_get());
  public final static RGDIKindEnum RGDIKind_SpaceTimeSafety = new RGDIKindEnum("RGDIKind_SpaceTimeSafety", swig_hawiinav_didiJNI.RGDIKind_SpaceTimeSafety_get());
  public final static RGDIKindEnum RGDIKind_Avoid_TrafficRegulation = new RGDIKindEnum("RGDIKind_Avoid_TrafficRegulation", swig_hawiinav_didiJNI.RGDIKind_Avoid_TrafficRegulation_get());
  public final static RGDIKindEnum RGDIKind_StreetViewOfBoardingPoint = new RGDIKindEnum("RGDIKind_StreetViewOfBoardingPoint", swig_hawiinav_didiJNI.RGDIKind_StreetViewOfBoardingPoint_get());
  public final static RGDIKindEnum RGDIKind_TrafficLight_Count_Zero = new RGDIKindEnum("RGDIKind_TrafficLight_Count_Zero", swig_hawiinav_didiJNI.RGDIKind_TrafficLight_Count_Zero_get());
  public final static RGDIKindEnum RGDIKind_TrafficAccidentBubble = new RGDIKindEnum("RGDIKind_TrafficAccidentBubble", swig_hawiinav_didiJNI.RGDIKind_TrafficAccidentBubble_get());
  public final static RGDIKindEnum RGDIKind_SafeNotify = new RGDIKindEnum("RGDIKind_SafeNotify", swig_hawiinav_didiJNI.RGDIKind_SafeNotify_get());
  public final static RGDIKindEnum RGDIKind_PassPointVerify = new RGDIKindEnum("RGDIKind_PassPointVerify", swig_hawiinav_didiJNI.RGDIKind_PassPointVerify_get());
  public final static RGDIKindEnum RGDIKind_Camera_V2 = new RGDIKindEnum("RGDIKind_Camera_V2", swig_hawiinav_didiJNI.RGDIKind_Camera_V2_get());
  public final static RGDIKindEnum RGDIKind_Hint = new RGDIKindEnum("RGDIKind_Hint", swig_hawiinav_didiJNI.RGDIKind_Hint_get());
  public final static RGDIKindEnum RGDIKind_SpeedIcon = new RGDIKindEnum("RGDIKind_SpeedIcon", swig_hawiinav_didiJNI.RGDIKind_SpeedIcon_get());
  public final static RGDIKindEnum RGDIKind_TrafficBtnIcon = new RGDIKindEnum("RGDIKind_TrafficBtnIcon", swig_hawiinav_didiJNI.RGDIKind_TrafficBtnIcon_get());
  public final static RGDIKindEnum RGDIKind_Null = new RGDIKindEnum("RGDIKind_Null", swig_hawiinav_didiJNI.RGDIKind_Null_get());
  public final static RGDIKindEnum RGDIKind_TrafficAccidentDialog = new RGDIKindEnum("RGDIKind_TrafficAccidentDialog", swig_hawiinav_didiJNI.RGDIKind_TrafficAccidentDialog_get());
  public final static RGDIKindEnum RGDIKind_VDRTips = new RGDIKindEnum("RGDIKind_VDRTips", swig_hawiinav_didiJNI.RGDIKind_VDRTips_get());
  public final static RGDIKindEnum RGDIKind_JamDialog = new RGDIKindEnum("RGDIKind_JamDialog", swig_hawiinav_didiJNI.RGDIKind_JamDialog_get());
  public final static RGDIKindEnum RGDIKind_TrafficEvent_Radar = new RGDIKindEnum("RGDIKind_TrafficEvent_Radar", swig_hawiinav_didiJNI.RGDIKind_TrafficEvent_Radar_get());
  public final static RGDIKindEnum RGDIKind_TrafficSectionSegments = new RGDIKindEnum("RGDIKind_TrafficSectionSegments", swig_hawiinav_didiJNI.RGDIKind_TrafficSectionSegments_get());
  public final static RGDIKindEnum RGDIKind_TrafficGuideIcon = new RGDIKindEnum("RGDIKind_TrafficGuideIcon", swig_hawiinav_didiJNI.RGDIKind_TrafficGuideIcon_get());
  public final static RGDIKindEnum RGDIKind_TrafficCause = new RGDIKindEnum("RGDIKind_TrafficCause", swig_hawiinav_didiJNI.RGDIKind_TrafficCause_get());

  /**
   * Returns the int code read from the getter at initialization, the value swigToEnum compares
   * against.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant's declared name, for example "RGDIKind_Lane", not its numeric code.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Finds the shared constant for a code in two steps, so a code equal to its position in
   * swigValues is found without a scan.
   */
  public static RGDIKindEnum swigToEnum(int swigValue) {
    // Fast path: treats the code as an index into swigValues and accepts it only if the constant
    // there really has that code. The bounds checks run first, so a negative or too-large code
    // skips the lookup instead of throwing ArrayIndexOutOfBoundsException. For example, if the
    // getter for RGDIKind_Tollgate returned 2, its position, swigToEnum(2) returns it at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback for codes that do not match their position: a linear scan over all constants in
    // declaration order, returning the first match.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant has the code, for example -1 if no getter returned -1; callers
    // get an unchecked IllegalArgumentException rather than null.
    throw new IllegalArgumentException("No enum " + RGDIKindEnum.class + " with value " + swigValue);
  }

  /**
   * Assigns the next sequential code from swigNext and advances the counter.
   */
  private RGDIKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used by every constant above: stores the given code and sets swigNext to one past it, so a
   * following one-argument constructor would continue the sequence from there.
   */
  private RGDIKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Makes an alias that shares another constant's code, again moving swigNext to one past that
   * code.
   */
  private RGDIKindEnum(String swigName, RGDIKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lookup table for swigToEnum, listing the constants in declaration order; static initializers
   * run top to bottom, so every constant already exists when this array is built.
   */
  private static RGDIKindEnum[] swigValues = { RGDIKind_Intersection, RGDIKind_EnlargeMap, RGDIKind_Tollgate, RGDIKind_Lane, RGDIKind_Tunnel, RGDIKind_Sa, RGDIKind_Junction, RGDIKind_WarningSign, RGDIKind_Camera, RGDIKind_LimitSpeedSection_Camera, RGDIKind_LimitSpeedSection_CameraContinues, RGDIKind_LimitSpeedSection_Road, RGDIKind_TrafficPoint, RGDIKind_Destination, RGDIKind_Marker, RGDIKind_QRPay, RGDIKind_TrafficSection, RGDIKind_IllegalPark, RGDIKind_Mjo, RGDIKind_VecEnlargeMap, RGDIKind_HighWayFacilityInfo, RGDIKind_StreetViewOfDest, RGDIKind_SpaceTimeSafety, RGDIKind_Avoid_TrafficRegulation, RGDIKind_StreetViewOfBoardingPoint, RGDIKind_TrafficLight_Count_Zero, RGDIKind_TrafficAccidentBubble, RGDIKind_SafeNotify, RGDIKind_PassPointVerify, RGDIKind_Camera_V2, RGDIKind_Hint, RGDIKind_SpeedIcon, RGDIKind_TrafficBtnIcon, RGDIKind_Null, RGDIKind_TrafficAccidentDialog, RGDIKind_VDRTips, RGDIKind_JamDialog, RGDIKind_TrafficEvent_Radar, RGDIKind_TrafficSectionSegments, RGDIKind_TrafficGuideIcon, RGDIKind_TrafficCause };
  /**
   * This initializer follows the constants and the array, so it runs after them and leaves the
   * counter at 0 once class initialization ends, whatever the constructors had set it to.
   */
  private static int swigNext = 0;
  /**
   * The code compared by swigToEnum and returned by swigValue; fixed for the life of the constant.
   */
  private final int swigValue;
  private final String swigName;
}
