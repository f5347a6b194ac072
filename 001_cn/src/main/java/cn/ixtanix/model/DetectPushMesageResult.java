/*
 * Serializable push message record; its fixed serialVersionUID keeps stored copies readable while
 * the fields stay unchanged.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class DetectPushMesageResult implements Serializable{
	public int type;/* 推送消息的类型 */
	public int messageid;/* 消息id */
	public String message;/* 消息内容 */
	public String time;/* 消息时间 */
	public String s;/* 状态 */
	private static final long serialVersionUID = -3646931889020944221L;
}
