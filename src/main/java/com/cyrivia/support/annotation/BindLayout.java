/*
 * Marks a type with an int layout value, kept in class files but not visible to runtime
 * reflection.
 */
package com.cyrivia.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface BindLayout {

    public int value();
}
