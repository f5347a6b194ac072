/*
 * Sorts a list in place by calling a named public no-argument method on each element through
 * reflection and comparing the text of the results' toString().
 */
package com.alibaba.layermanager.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LMListSort<E> {
	public void Sort(List<E> list, final String method, final String sort) {

		Collections.sort(list, new Comparator<E>() {

			@Override
			public int compare(E o1, E o2) {
				int ret = 0;
				Method method1;
				try {

					method1 = o1.getClass().getMethod(method, null);
					Method method2 = o2.getClass().getMethod(method, null);

					// Only the exact string "desc" reverses the order; null or any other value
					// sorts ascending.
					if (sort != null && "desc".equals(sort)) {
						// The comparison is on text, not numbers: values 9 and 10 compare as "9"
						// and "10", so ascending order puts 10 first.
						ret = method2.invoke(o2, null).toString().compareTo(method1.invoke(o1, null).toString());
					} else {
						ret = method1.invoke(o1, null).toString().compareTo(method2.invoke(o2, null).toString());
					}

				} catch (NoSuchMethodException e) {
					LMUtilLog.debugLog(LMListSort.class, "NoSuchMethodException " + e);
					throw new IllegalArgumentException(e);
				} catch (IllegalArgumentException e) {
					throw e;
				} catch (IllegalAccessException e) {
					throw new IllegalArgumentException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e);
				}

				return ret;
			}
		});
	}
}
