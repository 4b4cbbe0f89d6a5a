// Stand-in for the maker's web container library (com.cydetec.common.browser): Gson field exclusion mark.
package com.cydetec.common.browser.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field the container's Gson leaves out: ignoreTransform leaves it out when turning an
 * object into JSON, ignoreParse when reading JSON into an object (see IgnoreExclusion).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
    boolean ignoreTransform() default true;

    boolean ignoreParse() default true;
}
