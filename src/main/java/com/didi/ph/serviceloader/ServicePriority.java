/*
 * Marks a service implementation's rank for ServiceLoader. RUNTIME retention lets it be read by
 * reflection, and a class without the annotation counts as 0.
 */
package com.didi.ph.serviceloader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务实现的优先级：多个实现时取值大的
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServicePriority {
    int value() default 0;
}
