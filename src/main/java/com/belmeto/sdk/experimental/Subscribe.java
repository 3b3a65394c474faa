/*
 * Marks a method for Events.subscribe under each listed name; override clears that name's earlier
 * subscribers when the method registers.
 */
package com.belmeto.sdk.experimental;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String[] value();
    boolean override() default false;
}
