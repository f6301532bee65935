// Stand-in for the map/navigation SDK class ClassLogInject (com.didi.hawaii.apiinject.annotations): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.apiinject.annotations;

public @interface ClassLogInject {
    int methodModifiers() default 0;

    String methodReg() default "";
}
