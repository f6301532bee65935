/*
 * Maps a fixed set of named prefix kinds to integer codes shared with native code, as type-safe
 * Java constants. Callers pass a kind across JNI with swigValue() and turn a returned code back
 * into a constant with swigToEnum. Codes are assigned during class initialization: constants built
 * with only a name take the running counter swigNext, while those given a value by a JNI getter
 * keep that code and restart the counter one past it.
 */
package com.didi.hawiinav.swig;

public final class RGVIPrefixKindEnum {
  /**
   * The first six constants are numbered 0 to 5 in declaration order, because swigNext still holds
   * its default 0 when class initialization reaches them.
   */
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Null = new RGVIPrefixKindEnum("RGVIPrefixKind_Null");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Ding = new RGVIPrefixKindEnum("RGVIPrefixKind_Ding");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Passed = new RGVIPrefixKindEnum("RGVIPrefixKind_Passed");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_DingDong = new RGVIPrefixKindEnum("RGVIPrefixKind_DingDong");
  public final static RGVIPrefixKindEnum RGVIPPrefixKind_IllegalParkIn = new RGVIPrefixKindEnum("RGVIPPrefixKind_IllegalParkIn");
  public final static RGVIPrefixKindEnum RGVIPPrefixKind_IllegalParkOut = new RGVIPrefixKindEnum("RGVIPPrefixKind_IllegalParkOut");
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Highway_Exit_Ding = new RGVIPrefixKindEnum("RGVIPrefixKind_Highway_Exit_Ding", swig_hawiinav_didiJNI.RGVIPrefixKind_Highway_Exit_Ding_get());
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Mission_Ding = new RGVIPrefixKindEnum("RGVIPrefixKind_Mission_Ding", swig_hawiinav_didiJNI.RGVIPrefixKind_Mission_Ding_get());
  /**
   * Gets Mission_Ding's native code plus one, because the two-argument constructor used on the
   * line above set the counter to one past that code.
   */
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Count_Down_Ding = new RGVIPrefixKindEnum("RGVIPrefixKind_Count_Down_Ding");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVIPrefixKindEnum swigToEnum(int swigValue) {
    // Fast path for codes that equal their array index, such as 0 to 5 here. Any other code falls
    // back to the linear scan, and a code that matches no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVIPrefixKindEnum.class + " with value " + swigValue);
  }

  private RGVIPrefixKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGVIPrefixKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGVIPrefixKindEnum(String swigName, RGVIPrefixKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGVIPrefixKindEnum[] swigValues = { RGVIPrefixKind_Null, RGVIPrefixKind_Ding, RGVIPrefixKind_Passed, RGVIPrefixKind_DingDong, RGVIPPrefixKind_IllegalParkIn, RGVIPPrefixKind_IllegalParkOut, RGVIPrefixKind_Highway_Exit_Ding, RGVIPrefixKind_Mission_Ding, RGVIPrefixKind_Count_Down_Ding };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
