/*
 * One answer option for a question, with its text and whether it is correct.
 */
package cn.ixtanix.model;

/**
 * 具体回答问题的列表
 * 
 * 
 */
public class QuestionAnswer{

	public int QuestionId;
	public String AnswerString;
	public boolean IsTrue;
}
