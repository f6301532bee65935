/*
 * Fixed set of named outcomes whose numbers come from swig_hawiinav_didiJNI when the class
 * initializes. swigValue() gives the number to pass across, and swigToEnum maps a received number
 * back to its constant.
 */
package com.didi.hawiinav.swig;

public final class RGOutWayType_t {
   public static final RGOutWayType_t OutWayType_unknown = new RGOutWayType_t("OutWayType_unknown", swig_hawiinav_didiJNI.OutWayType_unknown_get());
   public static final RGOutWayType_t OutWayType_Vp = new RGOutWayType_t("OutWayType_Vp", swig_hawiinav_didiJNI.OutWayType_Vp_get());
   public static final RGOutWayType_t OutWayType_MM = new RGOutWayType_t("OutWayType_MM", swig_hawiinav_didiJNI.OutWayType_MM_get());
   private static RGOutWayType_t[] swigValues = new RGOutWayType_t[]{OutWayType_unknown, OutWayType_Vp, OutWayType_MM};
   private static int swigNext = 0;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGOutWayType_t swigToEnum(int swigValue) {
      // The fast path applies only when a value equals its own position in swigValues, for example
      // a value of 1 held by OutWayType_Vp. Otherwise a linear scan runs, and a value with no
      // match throws IllegalArgumentException.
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

         throw new IllegalArgumentException("No enum " + RGOutWayType_t.class + " with value " + swigValue);
      }
   }

   private RGOutWayType_t(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
   }

   private RGOutWayType_t(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      // Records the next number for any later one-argument constructor; the later swigNext = 0
      // initializer resets it once all constants exist.
      swigNext = swigValue + 1;
   }

   private RGOutWayType_t(String swigName, RGOutWayType_t swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }
}
