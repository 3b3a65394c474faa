/*
 * Read by Events.subscribeNamespace, which prefixes each listed name with the namespace and a
 * colon; override works as in Subscribe.
 */
package com.belmeto.sdk.experimental;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SubscribeOnNamespace
 *
 * Use with namespaces
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeOnNamespace {
    String[] value();
    boolean override() default false;
}
