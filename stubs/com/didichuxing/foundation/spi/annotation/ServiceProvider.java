// Stand-in for the foundation SPI SDK: marks a class as a provider of the given service types.
// Providers are listed in META-INF/services/<service type> files, which ship with the main code.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    /** The service types this class provides. */
    Class<?>[] value();

    /** The name the provider can be looked up by. */
    String alias() default "";

    /** Higher priorities come first. */
    int priority() default 0;
}
