/*
 * Response to a subscribe request, carrying a single integer status value.
 */
package cn.ixtanix.chat.net;

public class ChatSubscribeResponse {
	public int status;
}
