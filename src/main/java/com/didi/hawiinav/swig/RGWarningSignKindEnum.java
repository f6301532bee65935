/*
 * Maps each warning-sign kind name to an int that is read at class initialization from static
 * getters on swig_hawiinav_didiJNI, not from literals written here. Callers send swigValue()
 * across to the other side and turn ints that come back into constants with swigToEnum, which
 * searches the swigValues table. Java runs static initializers in textual order, so all constants
 * are built first, then swigValues is filled from them, and only then is swigNext assigned.
 * Because every constructor is private and the class is final, the constants declared below are
 * the only instances that can exist.
 */
package com.didi.hawiinav.swig;

/**
 * A typesafe-enum class rather than a Java enum, so each constant carries a value supplied at
 * runtime instead of an ordinal, and two constants may hold the same int.
 */
public final class RGWarningSignKindEnum
{
  /**
   * Each constant calls its own getter during static initialization, so the first touch of this
   * class also calls every getter, and a failure in any of them stops the class from loading.
   * Declaration order here must match the order in swigValues, because swigToEnum's fast path
   * treats an array index as a value.
   */
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftStrongCurve = new RGWarningSignKindEnum("RGWarningSignKind_LeftStrongCurve", swig_hawiinav_didiJNI.RGWarningSignKind_LeftStrongCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightStrongCurve = new RGWarningSignKindEnum("RGWarningSignKind_RightStrongCurve", swig_hawiinav_didiJNI.RGWarningSignKind_RightStrongCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ReverseCurveLeft = new RGWarningSignKindEnum("RGWarningSignKind_ReverseCurveLeft", swig_hawiinav_didiJNI.RGWarningSignKind_ReverseCurveLeft_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ContinuousCurve = new RGWarningSignKindEnum("RGWarningSignKind_ContinuousCurve", swig_hawiinav_didiJNI.RGWarningSignKind_ContinuousCurve_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_UpperSlope = new RGWarningSignKindEnum("RGWarningSignKind_UpperSlope", swig_hawiinav_didiJNI.RGWarningSignKind_UpperSlope_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LowerSlope = new RGWarningSignKindEnum("RGWarningSignKind_LowerSlope", swig_hawiinav_didiJNI.RGWarningSignKind_LowerSlope_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_BilateralNarrow = new RGWarningSignKindEnum("RGWarningSignKind_BilateralNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_BilateralNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightNarrow = new RGWarningSignKindEnum("RGWarningSignKind_RightNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_RightNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftNarrow = new RGWarningSignKindEnum("RGWarningSignKind_LeftNarrow", swig_hawiinav_didiJNI.RGWarningSignKind_LeftNarrow_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_NarrowBridge = new RGWarningSignKindEnum("RGWarningSignKind_NarrowBridge", swig_hawiinav_didiJNI.RGWarningSignKind_NarrowBridge_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TwoWayTraffic = new RGWarningSignKindEnum("RGWarningSignKind_TwoWayTraffic", swig_hawiinav_didiJNI.RGWarningSignKind_TwoWayTraffic_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionChildren = new RGWarningSignKindEnum("RGWarningSignKind_AttentionChildren", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionChildren_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionLivestock = new RGWarningSignKindEnum("RGWarningSignKind_AttentionLivestock", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionLivestock_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionLeftFallingRocks = new RGWarningSignKindEnum("RGWarningSignKind_AttentionLeftFallingRocks", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionLeftFallingRocks_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionRightFallingRocks = new RGWarningSignKindEnum("RGWarningSignKind_AttentionRightFallingRocks", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionRightFallingRocks_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionWind = new RGWarningSignKindEnum("RGWarningSignKind_AttentionWind", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionWind_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_EasySlip = new RGWarningSignKindEnum("RGWarningSignKind_EasySlip", swig_hawiinav_didiJNI.RGWarningSignKind_EasySlip_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftNearMountainRoad = new RGWarningSignKindEnum("RGWarningSignKind_LeftNearMountainRoad", swig_hawiinav_didiJNI.RGWarningSignKind_LeftNearMountainRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightNearMountainRoad = new RGWarningSignKindEnum("RGWarningSignKind_RightNearMountainRoad", swig_hawiinav_didiJNI.RGWarningSignKind_RightNearMountainRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftEmbankmentRoad = new RGWarningSignKindEnum("RGWarningSignKind_LeftEmbankmentRoad", swig_hawiinav_didiJNI.RGWarningSignKind_LeftEmbankmentRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightEmbankmentRoad = new RGWarningSignKindEnum("RGWarningSignKind_RightEmbankmentRoad", swig_hawiinav_didiJNI.RGWarningSignKind_RightEmbankmentRoad_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Village = new RGWarningSignKindEnum("RGWarningSignKind_Village", swig_hawiinav_didiJNI.RGWarningSignKind_Village_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_HumpBridge = new RGWarningSignKindEnum("RGWarningSignKind_HumpBridge", swig_hawiinav_didiJNI.RGWarningSignKind_HumpBridge_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_UnevenPavement = new RGWarningSignKindEnum("RGWarningSignKind_UnevenPavement", swig_hawiinav_didiJNI.RGWarningSignKind_UnevenPavement_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_WaterCrossingSurface = new RGWarningSignKindEnum("RGWarningSignKind_WaterCrossingSurface", swig_hawiinav_didiJNI.RGWarningSignKind_WaterCrossingSurface_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_SomeoneGuardRailwayCrossing = new RGWarningSignKindEnum("RGWarningSignKind_SomeoneGuardRailwayCrossing", swig_hawiinav_didiJNI.RGWarningSignKind_SomeoneGuardRailwayCrossing_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_NooneGuardRailwayCrossing = new RGWarningSignKindEnum("RGWarningSignKind_NooneGuardRailwayCrossing", swig_hawiinav_didiJNI.RGWarningSignKind_NooneGuardRailwayCrossing_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AccidentProneSections = new RGWarningSignKindEnum("RGWarningSignKind_AccidentProneSections", swig_hawiinav_didiJNI.RGWarningSignKind_AccidentProneSections_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_BothSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_BothSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_BothSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_LeftSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_LeftSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightSideBypassSround = new RGWarningSignKindEnum("RGWarningSignKind_RightSideBypassSround", swig_hawiinav_didiJNI.RGWarningSignKind_RightSideBypassSround_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_AttentionDanger = new RGWarningSignKindEnum("RGWarningSignKind_AttentionDanger", swig_hawiinav_didiJNI.RGWarningSignKind_AttentionDanger_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_PassingProhibited = new RGWarningSignKindEnum("RGWarningSignKind_PassingProhibited", swig_hawiinav_didiJNI.RGWarningSignKind_PassingProhibited_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RelieveNoOvertaking = new RGWarningSignKindEnum("RGWarningSignKind_RelieveNoOvertaking", swig_hawiinav_didiJNI.RGWarningSignKind_RelieveNoOvertaking_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Honk = new RGWarningSignKindEnum("RGWarningSignKind_Honk", swig_hawiinav_didiJNI.RGWarningSignKind_Honk_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ContinuousDownhill = new RGWarningSignKindEnum("RGWarningSignKind_ContinuousDownhill", swig_hawiinav_didiJNI.RGWarningSignKind_ContinuousDownhill_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_VerbalWarning = new RGWarningSignKindEnum("RGWarningSignKind_VerbalWarning", swig_hawiinav_didiJNI.RGWarningSignKind_VerbalWarning_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_LeftJunction = new RGWarningSignKindEnum("RGWarningSignKind_LeftJunction", swig_hawiinav_didiJNI.RGWarningSignKind_LeftJunction_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RightJunction = new RGWarningSignKindEnum("RGWarningSignKind_RightJunction", swig_hawiinav_didiJNI.RGWarningSignKind_RightJunction_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_StopAtIntersection = new RGWarningSignKindEnum("RGWarningSignKind_StopAtIntersection", swig_hawiinav_didiJNI.RGWarningSignKind_StopAtIntersection_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_StopYieldTheCar = new RGWarningSignKindEnum("RGWarningSignKind_StopYieldTheCar", swig_hawiinav_didiJNI.RGWarningSignKind_StopYieldTheCar_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_SlowYield = new RGWarningSignKindEnum("RGWarningSignKind_SlowYield", swig_hawiinav_didiJNI.RGWarningSignKind_SlowYield_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TunnelLights = new RGWarningSignKindEnum("RGWarningSignKind_TunnelLights", swig_hawiinav_didiJNI.RGWarningSignKind_TunnelLights_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TidalLane = new RGWarningSignKindEnum("RGWarningSignKind_TidalLane", swig_hawiinav_didiJNI.RGWarningSignKind_TidalLane_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RoadSurfaceConvex = new RGWarningSignKindEnum("RGWarningSignKind_RoadSurfaceConvex", swig_hawiinav_didiJNI.RGWarningSignKind_RoadSurfaceConvex_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_RoadSurfaceLowlying = new RGWarningSignKindEnum("RGWarningSignKind_RoadSurfaceLowlying", swig_hawiinav_didiJNI.RGWarningSignKind_RoadSurfaceLowlying_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_ReverseCurveRight = new RGWarningSignKindEnum("RGWarningSignKind_ReverseCurveRight", swig_hawiinav_didiJNI.RGWarningSignKind_ReverseCurveRight_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_TrafficAccidentBlackSpots = new RGWarningSignKindEnum("RGWarningSignKind_TrafficAccidentBlackSpots", swig_hawiinav_didiJNI.RGWarningSignKind_TrafficAccidentBlackSpots_get());
  /**
   * Min and Max are built the same way as the other kinds, and their ints may equal those of other
   * constants. swigToEnum then returns the entry at that index if its value matches, or otherwise
   * the earliest match in array order, never a later duplicate.
   */
  public final static RGWarningSignKindEnum RGWarningSignKind_Min = new RGWarningSignKindEnum("RGWarningSignKind_Min", swig_hawiinav_didiJNI.RGWarningSignKind_Min_get());
  public final static RGWarningSignKindEnum RGWarningSignKind_Max = new RGWarningSignKindEnum("RGWarningSignKind_Max", swig_hawiinav_didiJNI.RGWarningSignKind_Max_get());

  /**
   * Returns the int taken from the getter at construction; this is the value to pass back across
   * the bridge, not a position in swigValues.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the identifier string given at construction, so printing RGWarningSignKind_Honk yields
   * exactly "RGWarningSignKind_Honk", which is useful in logs.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Converts an int from the other side into a constant in two steps: a constant-time index check,
   * then a linear scan over all 50 entries. Its cost therefore depends on how closely the runtime
   * values match array positions.
   */
  public static RGWarningSignKindEnum swigToEnum(int swigValue) {
    // The bounds test comes before the array read, and both tests come before the value
    // comparison, so negative values or values of 50 or more never index the array. For example,
    // if LeftStrongCurve's getter returns 0, swigToEnum(0) reads swigValues[0], sees value 0 and
    // returns it at once.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached when the values are not a dense 0-based run in declaration order. For example, with
    // value 120, the index test fails because 120 is not below 50, and the loop compares each
    // entry's value until one matches.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // No constant holds the value, so an unknown int always fails loudly here instead of returning
    // null. Callers receiving ints from outside must be ready for this exception.
    throw new IllegalArgumentException("No enum " + RGWarningSignKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the next value after the previous constant, the way an implicit C enum member does, and
   * advances the counter. It depends on swigNext having been set by whichever constructor ran just
   * before it.
   */
  private RGWarningSignKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used by every constant shown here: the value is taken as given, and the counter is moved past
   * it so that a later name-only constant would continue from value+1.
   */
  private RGWarningSignKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // For example, a value of 7 leaves swigNext at 8.
    swigNext = swigValue+1;
  }

  /**
   * Builds an alias that shares another constant's value; the counter then continues after that
   * shared value, as it does after an explicit one.
   */
  private RGWarningSignKindEnum(String swigName, RGWarningSignKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lookup table for swigToEnum, listing the constants in their declaration order. It must stay
   * below the constant declarations: placed above them, its initializer would read the fields
   * before they are assigned and store nulls, and both lookup paths in swigToEnum would then throw
   * NullPointerException.
   */
  private static RGWarningSignKindEnum[] swigValues = { RGWarningSignKind_LeftStrongCurve, RGWarningSignKind_RightStrongCurve, RGWarningSignKind_ReverseCurveLeft, RGWarningSignKind_ContinuousCurve, RGWarningSignKind_UpperSlope, RGWarningSignKind_LowerSlope, RGWarningSignKind_BilateralNarrow, RGWarningSignKind_RightNarrow, RGWarningSignKind_LeftNarrow, RGWarningSignKind_NarrowBridge, RGWarningSignKind_TwoWayTraffic, RGWarningSignKind_AttentionChildren, RGWarningSignKind_AttentionLivestock, RGWarningSignKind_AttentionLeftFallingRocks, RGWarningSignKind_AttentionRightFallingRocks, RGWarningSignKind_AttentionWind, RGWarningSignKind_EasySlip, RGWarningSignKind_LeftNearMountainRoad, RGWarningSignKind_RightNearMountainRoad, RGWarningSignKind_LeftEmbankmentRoad, RGWarningSignKind_RightEmbankmentRoad, RGWarningSignKind_Village, RGWarningSignKind_HumpBridge, RGWarningSignKind_UnevenPavement, RGWarningSignKind_WaterCrossingSurface, RGWarningSignKind_SomeoneGuardRailwayCrossing, RGWarningSignKind_NooneGuardRailwayCrossing, RGWarningSignKind_AccidentProneSections, RGWarningSignKind_BothSideBypassSround, RGWarningSignKind_LeftSideBypassSround, RGWarningSignKind_RightSideBypassSround, RGWarningSignKind_AttentionDanger, RGWarningSignKind_PassingProhibited, RGWarningSignKind_RelieveNoOvertaking, RGWarningSignKind_Honk, RGWarningSignKind_ContinuousDownhill, RGWarningSignKind_VerbalWarning, RGWarningSignKind_LeftJunction, RGWarningSignKind_RightJunction, RGWarningSignKind_StopAtIntersection, RGWarningSignKind_StopYieldTheCar, RGWarningSignKind_SlowYield, RGWarningSignKind_TunnelLights, RGWarningSignKind_TidalLane, RGWarningSignKind_RoadSurfaceConvex, RGWarningSignKind_RoadSurfaceLowlying, RGWarningSignKind_ReverseCurveRight, RGWarningSignKind_TrafficAccidentBlackSpots, RGWarningSignKind_Min, RGWarningSignKind_Max };
  /**
   * This initializer runs after every constant has been built, so swigNext holds 0 once class
   * initialization ends, whatever the constructors wrote into it.
   */
  private static int swigNext = 0;
  /**
   * Fixed per instance; swigToEnum compares this field directly and does not call swigValue().
   */
  private final int swigValue;
  /**
   * Fixed per instance and returned unchanged by toString.
   */
  private final String swigName;
}
