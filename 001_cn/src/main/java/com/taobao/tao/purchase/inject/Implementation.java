package com.taobao.tao.purchase.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's implementation of a purchase kit protocol: one shared instance when singleton,
 * and for STATIC, the wrapper class whose @ExternalInject static field it fills.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Implementation {
    boolean singleton() default false;

    InjectType injectType() default InjectType.DYNAMIC;

    Class<?> target() default Object.class;
}
