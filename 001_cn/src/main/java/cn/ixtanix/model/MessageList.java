/*
 * AfterLoginObject subclass carrying a long total and the messagelist of Message entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class MessageList extends AfterLoginObject {

	public long total;
	public List<Message> messagelist;

}
