/*
 * Deserializes a project detail response into the public project field with the shared gson
 * instance, returning 1 on success and 0 on any exception, which is dropped without logging.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;

import android.util.Log;

import cn.ixtanix.model.ProjectMore;

public class ProjectByIdMoreParser implements JsonParser {

	
	public ProjectMore project;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->"+result);
		try {
			project = gson.fromJson(result, ProjectMore.class);
			return 1;
		} catch (Exception e) {
			return 0;
		}

	}

}
