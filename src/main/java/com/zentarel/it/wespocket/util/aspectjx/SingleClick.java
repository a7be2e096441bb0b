/*
 * Marks a method to be throttled, giving the minimum gap in milliseconds between accepted calls.
 */
package com.zentarel.it.wespocket.util.aspectjx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * aspectjx 该注解用来注解控件或者某些操作的执行频次
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long value() default 500L;
}
