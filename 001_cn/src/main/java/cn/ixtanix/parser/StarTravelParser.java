/*
 * Deserializes a tour response into t as whatever class was supplied through the constructor or
 * setClazz, returning 1 on success and 0 on any exception.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.net.DamaiNetException;

/**
 * 巡演 json解析
 */
public class StarTravelParser<T> extends BaseJsonParser {

	public T t;
	public Class<T> clazz;

	public StarTravelParser(Class<T> clazz){
		this.clazz = clazz;
	}
	
	public void setClazz(Class<T> clazz){
		this.clazz = clazz;
	}
	
	@Override
	public int parser(String json) {
		try {
			// The DamaiNetException thrown here is caught by the enclosing catch, so a null clazz
			// just prints a stack trace and returns 0.
			if(clazz == null){
				throw new DamaiNetException("clazz is null ,you should init the member clazz of CommonParser  by setClazz method!");
			}
			t = gson.fromJson(json, clazz);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
