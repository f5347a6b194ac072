/*
 * Serializable notice entry holding a title and its content text.
 */
package cn.ixtanix.ultron.secondpage.notice.bean;

import java.io.Serializable;

public class DmNotifyBean implements Serializable{
	public String title;
	public String content;
}
