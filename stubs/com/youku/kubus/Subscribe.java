/* Stand-in for the kubus event bus SDK (com.youku.kubus): marks a method taking an Event as the handler of one event type. */
package com.youku.kubus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    String[] eventType();

    int priority() default 0;

    ThreadMode threadMode() default ThreadMode.POSTING;
}
