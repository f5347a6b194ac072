/*
 * Generic parser that deserializes JSON into whatever class was passed to the constructor or
 * setClazz, storing the result in t. parser returns 1 on success and 0 on any failure, including a
 * null clazz.
 */
package cn.ixtanix.star.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.net.DamaiNetException;

/**
 * 文件描述： 大麦星游记的解析
 *
 */
public class StarTravelParser<T> extends BaseJsonParser {

	public Class<T> clazz;
	public T t;

	public StarTravelParser(Class<T> clazz){
		this.clazz = clazz;
	}

	public void setClazz(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public int parser(String json) {
		int parse_result = 0;

		try {
			if (clazz != null) {

				t = gson.fromJson(json, clazz);

				parse_result = 1;

			} else {
				// This exception is caught by the catch just below, so a null clazz only prints a
				// stack trace and returns 0.
				throw new DamaiNetException(
						"clazz is null ,you should init the member clazz of CommonParser  by setClazz method!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parse_result;
	}

}
