/*
 * A question text with its answer options and a project id as a long.
 */
package cn.ixtanix.trade.model;

import java.util.List;

public class QuestionModel {
	public String Question;
	public List<QuestionAnswer> list;
	
	public long projid;
}
