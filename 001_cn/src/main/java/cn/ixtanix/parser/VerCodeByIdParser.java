/*
 * Logs the raw response and deserializes it into code as a ProjectVercode, returning 1 on success
 * and 0 on any exception, which is not logged.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;

import android.util.Log;

import cn.ixtanix.model.ProjectVercode;

public class VerCodeByIdParser implements JsonParser {

	
	public ProjectVercode code;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->"+result);
		try {
			code = gson.fromJson(result, ProjectVercode.class);
			return 1;
		} catch (Exception e) {
			return 0;
		}

	}

}
