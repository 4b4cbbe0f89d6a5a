/*
 * Member-less marker that may annotate only other annotation types; SOURCE retention drops it at
 * compile time.
 */
package com.torneza.newlink.httpservice.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = ElementType.ANNOTATION_TYPE)
public @interface Beat {
}
