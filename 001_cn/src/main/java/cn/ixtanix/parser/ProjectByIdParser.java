/*
 * Deserializes a project response into project, then, when the project's p.IsB2B2C flag is set,
 * rewrites every session's i value; returns 1 on success and 0 on any exception.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.JsonParser;

import android.util.Log;

import cn.ixtanix.model.Project;
import cn.ixtanix.model.Session;

public class ProjectByIdParser implements JsonParser {

	
	public Project project;

	@Override
	public int parser(String result) {
		Log.i("aa", "result-->"+result);
		try {
			project = gson.fromJson(result, Project.class);
			if(project != null && project.f != null){
				int len = project.f.size();
				for(int i = 0 ; i < len ;i ++){
					Session s = project.f.get(i);
					if(project.p.IsB2B2C){
						long tmp = s.i;
						// XOR with Integer.MAX_VALUE inverts the low 31 bits, for example 5
						// becomes 2147483642, and applying it again restores 5.
						tmp ^=2147483647;
						s.i = tmp;
					}
				}
			}
			return 1;
		} catch (Exception e) {
			return 0;
		}

	}

}
