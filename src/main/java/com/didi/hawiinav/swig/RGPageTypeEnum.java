/*
 * Names four page kinds, numbered 0 to 3 in declaration order. swigValue() turns a constant into
 * its number, and swigToEnum turns a number back into the constant.
 */
package com.didi.hawiinav.swig;

public final class RGPageTypeEnum {
   /**
    * The one-argument constructor reads swigNext before its = 0 initializer runs, so UNKNOWN gets
    * the default 0, PICK_WAIT 1, ON_THE_WAY 2 and HEAT_MAP 3. The initializer then resets swigNext
    * to 0.
    */
   public static final RGPageTypeEnum UNKNOWN = new RGPageTypeEnum("UNKNOWN");
   public static final RGPageTypeEnum PICK_WAIT = new RGPageTypeEnum("PICK_WAIT");
   public static final RGPageTypeEnum ON_THE_WAY = new RGPageTypeEnum("ON_THE_WAY");
   public static final RGPageTypeEnum HEAT_MAP = new RGPageTypeEnum("HEAT_MAP");
   private static RGPageTypeEnum[] swigValues = new RGPageTypeEnum[]{UNKNOWN, PICK_WAIT, ON_THE_WAY, HEAT_MAP};
   private static int swigNext = 0;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGPageTypeEnum swigToEnum(int swigValue) {
      // swigToEnum(2) hits swigValues[2] directly and returns ON_THE_WAY. swigToEnum(4) or
      // swigToEnum(-1) fails the bounds test, finds no match in the scan and throws.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
         return swigValues[swigValue];
      } else {
         int i = 0;

         while(i < swigValues.length) {
            if(swigValues[i].swigValue == swigValue) {
               return swigValues[i];
            }

            ++i;
         }

         throw new IllegalArgumentException("No enum " + RGPageTypeEnum.class + " with value " + swigValue);
      }
   }

   private RGPageTypeEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
   }

   private RGPageTypeEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue + 1;
   }

   private RGPageTypeEnum(String swigName, RGPageTypeEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }
}
