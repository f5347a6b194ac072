/*
 * One answer option: its text, whether it is correct, and its question id.
 */
package cn.ixtanix.trade.model;

public class QuestionAnswer{
	public String AnswerString;
	public boolean IsTrue;
	public int QuestionId;
}
