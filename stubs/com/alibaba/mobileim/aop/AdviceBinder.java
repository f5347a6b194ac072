// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) binder of customization classes:
// it keeps which class the app binds to each place; the stand-in SDK's pages don't consult it.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        advices.put(pointCut, advice);
    }
}
