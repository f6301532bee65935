/*
 * Maps the integer values of a native traffic-line status enumeration to five Java constants, each
 * of which takes its value from a swig_hawiinav_didiJNI getter when the class loads. swigToEnum
 * turns a native int back into a constant, and toString gives the constant's name.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficLineStatusEnum {
  public final static RGTrafficLineStatusEnum TLS_Unknow = new RGTrafficLineStatusEnum("TLS_Unknow", swig_hawiinav_didiJNI.TLS_Unknow_get());
  public final static RGTrafficLineStatusEnum TLS_Fast = new RGTrafficLineStatusEnum("TLS_Fast", swig_hawiinav_didiJNI.TLS_Fast_get());
  public final static RGTrafficLineStatusEnum TLS_Slow = new RGTrafficLineStatusEnum("TLS_Slow", swig_hawiinav_didiJNI.TLS_Slow_get());
  public final static RGTrafficLineStatusEnum TLS_Jam = new RGTrafficLineStatusEnum("TLS_Jam", swig_hawiinav_didiJNI.TLS_Jam_get());
  public final static RGTrafficLineStatusEnum TLS_Jamer = new RGTrafficLineStatusEnum("TLS_Jamer", swig_hawiinav_didiJNI.TLS_Jamer_get());
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  /**
   * First tries the array slot whose index equals the value, then falls back to a linear scan. For
   * example, if TLS_Slow held 2, swigToEnum(2) returns swigValues[2] at once, while a value that
   * matches no constant throws IllegalArgumentException.
   */
  public static RGTrafficLineStatusEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficLineStatusEnum.class + " with value " + swigValue);
  }
  
  private RGTrafficLineStatusEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }
  
  private RGTrafficLineStatusEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  private RGTrafficLineStatusEnum(String swigName, RGTrafficLineStatusEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  /**
   * Declared after the constants, so their static initializers have already run when this array is
   * built; placed earlier, it would hold nulls.
   */
  private static RGTrafficLineStatusEnum[] swigValues = { TLS_Unknow, TLS_Fast, TLS_Slow, TLS_Jam, TLS_Jamer };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
