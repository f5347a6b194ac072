/*
 * Reads one field's value by name through reflection, opening access to it first so private fields
 * can be read.
 */
package cn.ixtanix.commonbusiness.calendar.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

public class ReflectUtil {

    @SuppressWarnings("rawtypes")
    public static Object get(Object object, Class cls, String attribute) {

        Object ob = null;
        try {

            // getDeclaredField searches only cls itself, not its superclasses, so an inherited
            // field name throws and the method returns null.
            Field field = cls.getDeclaredField(attribute);
            field.setAccessible(true);

            ob = field.get(object);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Null also results when object is null for an instance field or the lookup fails in any
        // other way.
        return ob;
    }
}
