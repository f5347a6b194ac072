/*
 * A question tied to a project id, with its list of QuestionAnswer options.
 */
package cn.ixtanix.model;

import java.util.List;

/**
 * 问题列表
 *
 * 
 */
public class QuestionModel{

	public long projid;
	public String Question;
	public List<QuestionAnswer> list;
}
