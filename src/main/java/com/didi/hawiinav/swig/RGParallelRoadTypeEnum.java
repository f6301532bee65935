/*
 * Road-type constants whose numbers are read from swig_hawiinav_didiJNI when the class
 * initializes, with MIN and MAX entries listed beside MAIN and SECONDARY. swigValue() gives a
 * constant's number, and swigToEnum maps a number back to its constant.
 */
package com.didi.hawiinav.swig;

public final class RGParallelRoadTypeEnum {
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAIN", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAIN_get());
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_SECONDARY = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_SECONDARY", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_SECONDARY_get());
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MIN", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MIN_get());
   public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAX = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAX", swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAX_get());
   /**
    * The order here sets the fast-path positions used by swigToEnum and, when two constants share
    * a number, which one the scan finds first.
    */
   private static RGParallelRoadTypeEnum[] swigValues = new RGParallelRoadTypeEnum[]{PARALLEL_ROAD_TYPE_MAIN, PARALLEL_ROAD_TYPE_SECONDARY, PARALLEL_ROAD_TYPE_MIN, PARALLEL_ROAD_TYPE_MAX};
   private static int swigNext = 0;
   private final int swigValue;
   private final String swigName;

   public final int swigValue() {
      return this.swigValue;
   }

   public String toString() {
      return this.swigName;
   }

   public static RGParallelRoadTypeEnum swigToEnum(int swigValue) {
      // If the entry at position v holds the number v, it is returned at once. Otherwise the
      // fallback scan returns the first matching entry in swigValues, and a number with no match
      // throws IllegalArgumentException rather than returning null.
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

         throw new IllegalArgumentException("No enum " + RGParallelRoadTypeEnum.class + " with value " + swigValue);
      }
   }

   private RGParallelRoadTypeEnum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
   }

   private RGParallelRoadTypeEnum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue + 1;
   }

   /**
    * Gives the new constant the number of an existing one, so two names share that number, and
    * moves swigNext past it.
    */
   private RGParallelRoadTypeEnum(String swigName, RGParallelRoadTypeEnum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue + 1;
   }
}
