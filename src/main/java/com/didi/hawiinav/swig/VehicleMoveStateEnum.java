/*
 * Three vehicle movement states, emulating an enum whose integers are read from native getters
 * during class initialisation. Constants convert to native numbers through swigValue, and back
 * through swigToEnum.
 */
package com.didi.hawiinav.swig;

public final class VehicleMoveStateEnum {
  public final static VehicleMoveStateEnum MOVE_NONE = new VehicleMoveStateEnum("MOVE_NONE", swig_hawiinav_didiJNI.MOVE_NONE_get());
  public final static VehicleMoveStateEnum MOVE_STILL = new VehicleMoveStateEnum("MOVE_STILL", swig_hawiinav_didiJNI.MOVE_STILL_get());
  public final static VehicleMoveStateEnum MOVE_MOVE = new VehicleMoveStateEnum("MOVE_MOVE", swig_hawiinav_didiJNI.MOVE_MOVE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If the states' native values were 0, 1 and 2 in order, value 1 would return swigValues[1]
   * directly; otherwise the loop finds a match or the method throws.
   */
  public static VehicleMoveStateEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VehicleMoveStateEnum.class + " with value " + swigValue);
  }

  private VehicleMoveStateEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * The value comes from native code as given, with no range check, and swigNext moves to one past
   * it.
   */
  private VehicleMoveStateEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VehicleMoveStateEnum(String swigName, VehicleMoveStateEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order so that array position can match the value in the fast path.
   */
  private static VehicleMoveStateEnum[] swigValues = { MOVE_NONE, MOVE_STILL, MOVE_MOVE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
