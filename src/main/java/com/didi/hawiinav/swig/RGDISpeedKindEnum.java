/*
 * Emulates an enum over integer codes: each constant pairs a name with a value read from a
 * swig_hawiinav_didiJNI getter when the class loads. swigValue hands a constant's code to native
 * setters, swigToEnum maps a code from a native getter back to the shared constant, and toString
 * yields the name. No code is fixed in Java, so callers compare against the constants, not
 * numbers.
 */
package com.didi.hawiinav.swig;

public final class RGDISpeedKindEnum {
    public static final RGDISpeedKindEnum RGDISpeedKind_Blue = new RGDISpeedKindEnum("RGDISpeedKind_Blue", swig_hawiinav_didiJNI.RGDISpeedKind_Blue_get());
    public static final RGDISpeedKindEnum RGDISpeedKind_Blue_Icon_Flash = new RGDISpeedKindEnum("RGDISpeedKind_Blue_Icon_Flash", swig_hawiinav_didiJNI.RGDISpeedKind_Blue_Icon_Flash_get());
    public static final RGDISpeedKindEnum RGDISpeedKind_Null = new RGDISpeedKindEnum("RGDISpeedKind_Null", swig_hawiinav_didiJNI.RGDISpeedKind_Null_get());
    public static final RGDISpeedKindEnum RGDISpeedKind_Red = new RGDISpeedKindEnum("RGDISpeedKind_Red", swig_hawiinav_didiJNI.RGDISpeedKind_Red_get());
    public static final RGDISpeedKindEnum RGDISpeedKind_Red_Icon_Flash = new RGDISpeedKindEnum("RGDISpeedKind_Red_Icon_Flash", swig_hawiinav_didiJNI.RGDISpeedKind_Red_Icon_Flash_get());
    public static final RGDISpeedKindEnum RGDISpeedKind_Red_IconAndMask_Flash = new RGDISpeedKindEnum("RGDISpeedKind_Red_IconAndMask_Flash", swig_hawiinav_didiJNI.RGDISpeedKind_Red_IconAndMask_Flash_get());
    /**
     * Lookup table for swigToEnum; it is initialized after the six constants, so every slot holds
     * a built instance, and its order is what the fast path depends on.
     */
    private static RGDISpeedKindEnum[] swigValues = {RGDISpeedKind_Null, RGDISpeedKind_Blue, RGDISpeedKind_Blue_Icon_Flash, RGDISpeedKind_Red, RGDISpeedKind_Red_Icon_Flash, RGDISpeedKind_Red_IconAndMask_Flash};
    private static int swigNext = 0;
    private final String swigName;
    private final int swigValue;

    /**
     * The name-only constructor takes its code from swigNext; the other two set swigNext one past
     * the code they store. The constants here all use the explicit-value constructor.
     */
    private RGDISpeedKindEnum(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private RGDISpeedKindEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Copies the code of an existing constant, giving two names for the same value.
     */
    private RGDISpeedKindEnum(String swigName, RGDISpeedKindEnum rGDISpeedKindEnum) {
        this.swigName = swigName;
        this.swigValue = rGDISpeedKindEnum.swigValue;
        swigNext = this.swigValue + 1;
    }

    /**
     * For value 3, the fast path returns swigValues[3] only when that entry's code is 3. Otherwise
     * the loop checks the entries in table order and returns the first whose code matches. A code
     * that no constant carries falls through both and ends in IllegalArgumentException.
     */
    public static RGDISpeedKindEnum swigToEnum(int value) {
        // Fast path: values usually match their position in the table
        if (value < swigValues.length && value >= 0 && swigValues[value].swigValue == value) {
            return swigValues[value];
        }
        int index = 0;
        while (true) {
            RGDISpeedKindEnum[] values = swigValues;
            if (index >= values.length) {
                throw new IllegalArgumentException("No enum " + RGDISpeedKindEnum.class + " with value " + value);
            }
            if (values[index].swigValue == value) {
                return swigValues[index];
            }
            index++;
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    @Override // java.lang.Object
    public String toString() {
        return this.swigName;
    }
}
