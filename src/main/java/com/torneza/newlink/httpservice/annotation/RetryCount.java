/*
 * Method annotation kept at runtime so reflection can read a retry count, which defaults to one
 * when omitted.
 */
package com.torneza.newlink.httpservice.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface RetryCount {
    int count() default 1;
}
