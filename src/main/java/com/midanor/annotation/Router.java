package com.midanor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The router keys of an activity; the {@code RouterMapping_*} classes register them with
 * {@link com.midanor.dtrouter.Routers}. Names in {@link #booleanParams()} reach the activity as
 * boolean extras.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();

    String[] booleanParams() default "";
}
