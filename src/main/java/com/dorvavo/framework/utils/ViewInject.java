/*
 * Marks a field with a view id, kept at runtime so reflection can read it; the default id is 0.
 */
package com.dorvavo.framework.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface ViewInject {
    int value() default 0;
}
