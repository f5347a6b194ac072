// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) binder of customization classes:
// it keeps which class the app binds to each place, for the stand-in SDK's pages to build (the
// chatting page asks its UI customisation for its title bar).
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        advices.put(pointCut, advice);
    }

    /** The class the app bound to the place, or null. */
    public static Class<?> getAdvice(PointCutEnum pointCut) {
        return advices.get(pointCut);
    }
}
