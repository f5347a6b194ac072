package com.taobao.tao.purchase.inject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the purchase kit's protocols to the app's @Implementation classes: register puts an
 * implementation in (a STATIC one straight into its target wrapper's @ExternalInject static
 * field), inject fills an object's @ExternalInject Lazy fields.
 */
public class InjectEngine {

    private static final List<Class<?>> implementations = new ArrayList<>();
    private static final Map<Class<?>, Object> singletons = new HashMap<>();

    public static synchronized void register(Class<?> implementation) {
        Implementation spec = implementation.getAnnotation(Implementation.class);
        if (spec == null || implementations.contains(implementation)) {
            return;
        }
        implementations.add(implementation);
        if (spec.injectType() == InjectType.STATIC) {
            for (Field field : spec.target().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(ExternalInject.class)
                        && field.getType().isAssignableFrom(implementation)) {
                    set(field, null, newInstance(implementation));
                }
            }
        }
    }

    public static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(ExternalInject.class) && field.getType() == Lazy.class
                        && field.getGenericType() instanceof ParameterizedType) {
                    Type type = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    set(field, target, new Lazy<>((Class<?>) type));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T instanceOf(Class<T> type) {
        for (Class<?> implementation : implementations) {
            if (type.isAssignableFrom(implementation)) {
                if (!implementation.getAnnotation(Implementation.class).singleton()) {
                    return (T) newInstance(implementation);
                }
                Object instance = singletons.get(implementation);
                if (instance == null) {
                    instance = newInstance(implementation);
                    singletons.put(implementation, instance);
                }
                return (T) instance;
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> implementation) {
        try {
            return implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't make " + implementation.getName(), e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
