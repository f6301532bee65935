package com.didi.peizhen.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明类成员不混淆的注解，及类属性和类方法不参与proguard混淆
 * 包括不修改类名、字段名、方法名、方法所属类等
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepClassMember {

}
