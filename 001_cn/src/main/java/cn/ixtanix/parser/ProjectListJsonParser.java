/*
 * Deserializes a project list response into projectList with gson, returning 1, or printing the
 * stack trace and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.ProjectList;

public class ProjectListJsonParser extends BaseJsonParser {

	public ProjectList projectList;

	@Override
	public int parser(String json) {
		try {
			projectList = gson.fromJson(json, ProjectList.class);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

}
