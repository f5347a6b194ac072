/*
 * Reads a named field declared on cls, private ones included, through reflection. Any failure
 * prints the stack trace and returns null.
 */
package cn.ixtanix.common.util;

import java.lang.reflect.Field;

public class ReflectUtil {

	public static Object get(Object obj, Class cls, String fieldName) {
		Object ret = null;

		try {
			Field field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			ret = field.get(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;

	}

}
