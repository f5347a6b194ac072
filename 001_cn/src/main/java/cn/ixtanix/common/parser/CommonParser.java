package cn.ixtanix.common.parser;

import cn.ixtanix.net.DamaiNetException;

/**
 * Parses json into an instance of the given class.
 * 
 * @param <T>
 *            the type the json is parsed into
 * 
 */
public class CommonParser<T> extends BaseJsonParser {

	public T t;

	public Class<T> clazz;

	public CommonParser(Class<T> cl) {
		clazz = cl;
	}

	public void setClazz(Class<T> cl) {
		clazz = cl;
	}

	/**
	 * Returns 1 after filling t and 0 on any exception, in which case t keeps its earlier value.
	 */
	@Override
	public int parser(String json) {
        int result;
		try {
			// A null clazz is thrown and caught right here, so it only yields 0 and a stack trace.
			if (clazz == null) {
				throw new DamaiNetException("clazz is null ,you should init the member clazz of CommonParser  by setClazz method!");
			} else {
				t = gson.fromJson(json, clazz);
			}
            result = 1;
		} catch (Exception e) {
			e.printStackTrace();
            result = 0;
		}
        return result;
	}

}
