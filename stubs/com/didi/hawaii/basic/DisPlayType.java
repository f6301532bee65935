// Stand-in for the map/navigation SDK class DisPlayType (com.didi.hawaii.basic): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.basic;

public class DisPlayType {

    public @interface StatusType {
        int methodModifiers() default 0;

        String methodReg() default "";
    }
}
