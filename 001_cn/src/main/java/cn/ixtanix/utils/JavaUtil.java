package cn.ixtanix.utils;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * Small Java helpers of the old screens: a price as a plain number, and reading a field that a
 * class keeps private.
 */
public class JavaUtil {

	/** The amount as a plain number without trailing zeros (120.0 gives "120", 99.50 "99.5"). */
	public static String getFloatParser(double amount) {
		return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
	}

	/** The value of the field {@code name} that {@code owner} declares, read from {@code target}. */
	public static Object get(Object target, Class<?> owner, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
