package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.lang.reflect.Field;

/** Stand-in for the TV share library's reflection helper (ali_tvsharelib), which is not here: called members only. */
public class l {
    /** The value of the field named {@code name} that {@code cls} declares, read from {@code obj}. */
    @SuppressWarnings("unchecked")
    public static <T> T b(Object obj, Class<?> cls, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(obj);
    }
}
