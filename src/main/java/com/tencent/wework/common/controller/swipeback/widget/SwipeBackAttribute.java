/*
 * Runtime-retained annotation on a type that carries one int of swipe-back edge flags, which can
 * be read by reflection on the annotated class.
 */
package com.tencent.wework.common.controller.swipeback.widget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a screen with its swipe-back edge flags. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SwipeBackAttribute {
    int value();
}
